package cn.midelor.enterprise.ui.viewpage;

/**
 * 报表界面的分页字段类型（ReportActivity 只声明该字段，不使用）。
 */
public class NewPage {
}
