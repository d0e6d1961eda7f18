/*
 * PENDING (issue 5, orders): a compile-level shell of issue 6's ReportActivity, a first-commit file
 * still in the pom's <excludes>. BillMainActivity's report button opens it (showPage), and javac's
 * -sourcepath would otherwise pull the excluded file in. The file has another name so the exclude
 * does not hide it; the class is package-private for that reason. Delete this file once issue 6's
 * ReportActivity compiles.
 */
package cn.midelor.enterprise.ui.activity.bill;

import cn.midelor.enterprise.ui.activity.TemplateActivity;

class ReportActivity extends TemplateActivity {
}
