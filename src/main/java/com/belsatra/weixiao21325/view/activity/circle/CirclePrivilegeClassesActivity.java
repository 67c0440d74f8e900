/*
 * Lets the user choose which classes can see a post, and returns the choice to the caller. The
 * caller passes myClasses and, when classTag is 1, the classes chosen before; a synthetic first
 * row (tagid 0, empty name) stands for all classes. Selecting row 0 clears every other row, and
 * selecting any other row clears row 0. Confirming returns privilege 32 with cids "0" when row 0
 * is selected; otherwise it returns privilege 16 with comma-joined ids and a ClassEntity list of
 * the chosen rows.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ClassEntity;
import com.belsatra.weixiao21325.model.jentity.MyClassEntity;
import com.belsatra.weixiao21325.view.adapter.ClassListAdapter2;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.util.ArrayList;

public class CirclePrivilegeClassesActivity extends BaseActivity {
    private ListView classListView;
    private RelativeLayout loadingLayout;
    ClassListAdapter2 classAdapter;
    ArrayList<MyClassEntity> myClasses;
    private ArrayList<ClassEntity> selectedClasses;

    private boolean allSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circle_privilege_classes);
        initViews();
        loadIntentData();
    }

    private void initViews() {
        classListView = (ListView) findViewById(R.id.lv_classes);
        classListView.setOnItemClickListener(itemClickListener);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        updateSubTitleTextBar("选择班级", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("success", true);

                // The "all" row is never selected in the else branch, so its id 0 is not
                // collected. If nothing is selected, cids falls back to "0" while privilege stays
                // 16 with an empty list; for example, selected ids 5 and 8 give "5,8".
                if (allSelected){
                    intent.putExtra("privilege", 32);
                    intent.putExtra("cids", "0");
                }else{
                    String cids = "";
                    selectedClasses = new ArrayList<>();
                    for (MyClassEntity entity: myClasses){
                        if (entity.isSelected) {
                            ClassEntity classEntity = new ClassEntity();
                            classEntity.cid = (int) entity.tagid;
                            classEntity.name = entity.tagname;
                            selectedClasses.add(classEntity);
                            cids += entity.tagid+",";
                        }
                    }
                    if (cids.length()>0)
                        cids = cids.substring(0,cids.length()-1);
                    if (cids.equals(""))
                        cids = "0";

                    intent.putExtra("privilege", 16);
                    intent.putExtra("cids", cids);
                    intent.putExtra("classes",selectedClasses);

                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setRightTitleBarBtnVisable(View.INVISIBLE);
    }

    private void loadIntentData() {
        Intent intent = getIntent();

        try{
            // Cast or extra failures are only logged; myClasses may then stay null, and
            // showClasses shows an empty list.
            myClasses = (ArrayList<MyClassEntity>) intent.getSerializableExtra("myClasses");
            if (intent.getIntExtra("classTag", 0) == 1){
                selectedClasses = (ArrayList<ClassEntity>) intent.getSerializableExtra("classes");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        showClasses();
        setRightTitleBarBtnVisable(View.VISIBLE);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For example, selecting row 0 unselects rows 1..n, and then selecting row 2 unselects
            // row 0.
            myClasses.get(position).isSelected = !myClasses.get(position).isSelected;
            if (position == 0) {
                if (myClasses.get(position).isSelected) {

                    for (int i = 1; i < myClasses.size(); i++) {
                        myClasses.get(i).isSelected = false;
                    }
                }
            } else {
                myClasses.get(0).isSelected = false;
            }
            allSelected = myClasses.get(0).isSelected;
            classAdapter.notifyDataSetChanged();
        }
    };

    private void showClasses() {
        // Both helpers run only on a non-empty list, and the loading view is hidden either way.
        if (myClasses != null && !myClasses.isEmpty()) {
            ArrayList<MyClassEntity> entityList = buildClassList();
            resetClassList(entityList);

            if (classAdapter == null) {
                classAdapter = new ClassListAdapter2(myClasses, this);
                classListView.setAdapter(classAdapter);
            } else {
                classAdapter.setData(myClasses);
                classAdapter.notifyDataSetChanged();
            }
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Matches by tagid against cid with a linear scan of the earlier selection.
     */
    private boolean isSelectedClass(MyClassEntity myClassEntity){
        boolean isSelected = false;
        for (ClassEntity entity: selectedClasses){
            if (myClassEntity.tagid == entity.cid){
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Without an earlier selection, rows are copied unchanged and allSelected stays false.
     * Otherwise each row's flag is overwritten with its match result, and allSelected stays true
     * only if every class matched.
     */
    private ArrayList<MyClassEntity> buildClassList(){
        ArrayList<MyClassEntity> entities = new ArrayList<>();
        if(selectedClasses==null || selectedClasses.isEmpty()){
            entities.addAll(myClasses);
        }else{
            allSelected = true;
            for (MyClassEntity myClassEntity: myClasses){
                myClassEntity.isSelected = isSelectedClass(myClassEntity);
                if (!myClassEntity.isSelected) {
                    allSelected = false;
                }
                entities.add(myClassEntity);
            }
        }
        return entities;
    }

    /**
     * entityList is a separate list, so clearing myClasses here does not empty it. The synthetic
     * "all" row goes in at index 0, which the click listener relies on.
     */
    private void resetClassList(ArrayList<MyClassEntity> entityList){
        MyClassEntity entity =  new MyClassEntity();
        entity.tagid =0;
        entity.tagname ="";
        entity.isSelected = allSelected;
        myClasses.clear();
        myClasses.add(entity);
        myClasses.addAll(entityList);
    }
}
