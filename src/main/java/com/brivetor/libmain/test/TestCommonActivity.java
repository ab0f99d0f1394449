/*
 * Debug screen that lists the public fields of TestCommon and lets each one be toggled.
 * loadTestFields reads the fields and public methods by reflection and builds one TestBean per
 * field. setupListAdapter shows each bean's flag as an on or off label. A tap flips the flag and
 * passes the new value to the first method whose name contains the field name. Two buttons either
 * switch the network hosts between two sets and exit, or clear the user id and relaunch. onCreate
 * must bind views, then load fields, then build the adapter, because the adapter is built on
 * beans.
 */
package com.brivetor.libmain.test;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.util.Logger;
import com.brivetor.utils.adapter.CommonAdapter;
import com.brivetor.utils.adapter.ViewHolder;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.bean.TestBean;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.TestCommon;
import com.brivetor.common.util.AppUtil;
import com.brivetor.libmain.R;
import com.brivetor.process.constant.Okhttps_host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class TestCommonActivity extends Activity implements View.OnClickListener {
    private ListView listView;
    private Class targetClass;
    /**
     * The instance that invoked methods run on; it stays null if TestCommon cannot be created.
     */
    private Object targetInstance;
    private Button userButton;
    /**
     * Index-aligned with fields: beans.get(i) describes fields[i], and the item click relies on
     * this.
     */
    private ArrayList<TestBean> beans;
    private Field[] fields;
    private CommonAdapter<TestBean> adapter;
    private String logTag = "TestCommonActivity";
    private Button changeHostButton;
    private Method[] methods;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);
        bindViews();
        loadTestFields();
        setupListAdapter();
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.list_view);
        changeHostButton = (Button) findViewById(R.id.btn_chage_host);
        changeHostButton.setOnClickListener(this);
        userButton = (Button) findViewById(R.id.btn_1);
        userButton.setOnClickListener(this);
    }


    private void setupListAdapter() {
        // Built once; later calls only refresh the existing rows.
        if (adapter == null) {
            adapter = new CommonAdapter<TestBean>(this, beans, R.layout.item_list_boolean_text) {
                @Override
                public void convert(ViewHolder viewHolder, TestBean testBean) {
                    TextView name = (TextView) viewHolder.getView(R.id.tv_name);
                    TextView flag = (TextView) viewHolder.getView(R.id.image_view);
                    name.setText(testBean.name);
                    // A true flag shows the first label on red, a false flag the second label on
                    // blue.
                    if (testBean.flag) {
                        flag.setText("已开启");
                        flag.setBackgroundColor(TestCommonActivity.this.getResources().getColor(R.color.red));
                    } else {
                        flag.setText("已关闭");
                        flag.setBackgroundColor(TestCommonActivity.this.getResources().getColor(R.color.blue));
                    }
                }
            };
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // i is both the row index and the field index, because beans was built in
                    // field order.
                    TestBean item = beans.get(i);
                    boolean flag = item.flag;

                    // The flag flips before any method is looked up. The refresh runs after the
                    // catch, so the row shows the new value even when no method matches or the
                    // call throws.
                    beans.get(i).flag = !flag;
                    String fildName = fields[i].getName();
                    if (methods == null) {
                        return;
                    }
                    try {

                        // Takes the first public method, inherited ones included, whose name
                        // contains the field name. For example, a field named IsFree would be
                        // matched by a method named setIsFree.
                        for (int j = 0; j < methods.length; j++) {
                            Method method = methods[j];
                            String name = method.getName();
                            Logger.log(logTag, "onItemClick: methodName = " + name);
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            } else {

                                if (name.contains(fildName)) {
                                    method.setAccessible(true);
                                    method.invoke(targetInstance, new Boolean(beans.get(i).flag));
                                    break;
                                }
                            }
                        }
                        // Logs TestCommon.IsFree after the call so its value can be compared with
                        // the row's flag.
                        Logger.log(logTag, "onItemClick: " + TestCommon.IsFree + ",,mGetList.get(position).flag = " + beans.get(i).flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();


                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    private void loadTestFields() {
        targetClass = TestCommon.class;
        try {
            // newInstance needs an accessible no-argument constructor; either failure is printed
            // and loading continues.
            targetInstance = targetClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        methods = targetClass.getMethods();

        fields = targetClass.getFields();
        if (fields == null) {
            return;
        }
        beans = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            TestBean bean = new TestBean();
            bean.name = field.getName();
            try {
                // Only primitive boolean fields are read; fields of other types get no flag value
                // assigned here.
                if ("boolean".equals(field.getType().getName())) {
                    bean.flag = field.getBoolean(field.getName());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            beans.add(bean);
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each press alternates the host set. If the rop host is not the _96 value, all four hosts
        // switch to the _96 set; otherwise they switch to the _ott set. refreshHost runs before
        // exitApp.
        if (viewId == R.id.btn_chage_host) {
            if (!ConstantCommon.Host_rop_96.equals(Okhttps_host.Host_rop)) {
                Okhttps_host.Host_rop = ConstantCommon.Host_rop_96;
                Okhttps_host.Host_img = ConstantCommon.Host_img_96;
                Okhttps_host.Host_ubp = ConstantCommon.Host_ubp_96;
                Okhttps_host.Host_file = ConstantCommon.Host_file_96;
            } else {
                Okhttps_host.Host_rop = ConstantCommon.Host_rop_ott;
                Okhttps_host.Host_img = ConstantCommon.Host_img_ott;
                Okhttps_host.Host_ubp = ConstantCommon.Host_ubp_ott;
                Okhttps_host.Host_file = ConstantCommon.Host_file_ott;
            }
            AppUtil.refreshHost();
            ActivityStackManager.getInstance().exitApp();
        } else if (viewId == R.id.btn_1) {
            // Empties the stored user id before relaunching.
            ConstantCommon.userId="";
            AppUtil.relaunch(this);
        }
    }
}
