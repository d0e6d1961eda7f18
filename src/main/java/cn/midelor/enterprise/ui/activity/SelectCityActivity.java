/*
 * Lets the user pick a city from the app's city database. The list can be narrowed by a single
 * pinyin initial or by part of the name, and the chosen City is returned as the "city" result.
 * shown and the adapter are filled together in filter(), so a row position in the list is also the
 * index of its City in shown.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.City;
import cn.midelor.enterprise.hy001s.wft.pos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出城市数据库的城市（按拼音首字母），可按首字母或城市名筛选；选中的 City 以 "city" 返回。
 */
public class SelectCityActivity extends TemplateActivity {

    /**
     * Loaded once in onCreate and never changed; every filter works from this full list.
     */
    private List<City> allCities;

    /**
     * Holds the Cities behind the visible rows, in row order. It must stay the same length and
     * order as the adapter's items, or a click returns the wrong city.
     */
    private final List<City> shown = new ArrayList<City>();

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        allCities = MainApplication.getContext().getCityDB().getAllCity();
        ListView lvCity = getViewById(R.id.lv_city);
        // The adapter holds display strings only, "initial  name", so the click handler has to
        // take the City from shown.
        adapter = new ArrayAdapter<String>(this, R.layout.listitem_textview);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position is used directly as an index into shown, which depends on filter()
                // adding to both lists in the same step.
                data.putExtra("city", shown.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        EditText etSearch = getViewById(R.id.et_city_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before filtering, so a field holding only spaces shows every
                // city.
                filter(s.toString().trim());
            }
        });
        // Runs the empty filter once so the full list appears before anything is typed.
        filter("");
    }

    /** A single letter matches the first letter of the pinyin; other text matches the name. */
    private void filter(String key) {
        // Both lists are cleared together at the start of every filter to keep them aligned.
        shown.clear();
        adapter.clear();
        for (City city : allCities) {
            // Only exactly one ASCII letter takes the initial branch, so "b" matches initial "B".
            // "bj" is two letters and is instead searched for inside the city name, and that name
            // search is case-sensitive.
            boolean match = key.length() == 0
                || (key.matches("[A-Za-z]") ? key.equalsIgnoreCase(city.getFirstPY()) : city.getCity().contains(key));
            if (match) {
                shown.add(city);
                adapter.add(city.getFirstPY() + "  " + city.getCity());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_select_city);
    }
}
