/*
 * Declares an activity type that adds no members to TemplateActivity.
 */
package cn.midelor.enterprise.ui.activity;

public class SetPayMethodActivity extends TemplateActivity {
}
