package mobi.zendanix.tj.event;

/**
 * 事件统计空结果
 */
public class EmptyResult {

}
