/*
 * PENDING (issue 5, orders): a compile-level shell of issue 4's ShowQRcodeActivity, which is a
 * first-commit file still in the pom's <excludes> (this file has another name, so the exclude does not hide it;
 * the class is package-private for that reason). OrderDetailsActivity's pay-again button starts it,
 * and javac's -sourcepath would otherwise pull the excluded file in. Delete this file (and
 * stubs/pending from the pom) once issue 4's ShowQRcodeActivity compiles.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;

import cn.midelor.enterprise.bussiness.model.QRcodeInfo;

class ShowQRcodeActivity extends TemplateActivity {

    public static void startActivity(QRcodeInfo info, Context context) {
        Intent it = new Intent();
        it.setClass(context, ShowQRcodeActivity.class);
        it.putExtra("qrcodeInfo", info);
        context.startActivity(it);
    }
}
