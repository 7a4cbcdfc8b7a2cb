/*
 * Menu screen that is its own click listener. The four buttons registered in onCreate share one
 * onClick, which starts the matching screen by view id and leaves this menu open beneath it.
 */
package com.evrolia.mrcampaign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Menu of a signed-in sub-center: schools, anganwadi centres, out-of-school children and children
 * on no list.
 */
public class VisitSelection extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitselection);
        findViewById(R.id.schoolbtn).setOnClickListener(this);
        findViewById(R.id.anganwadibtn).setOnClickListener(this);
        findViewById(R.id.ossbtn).setOnClickListener(this);
        findViewById(R.id.otherbtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four ids registered in onCreate reach here; an id with no case falls through
        // and starts nothing.
        switch (v.getId()) {
            case R.id.schoolbtn:
                startActivity(new Intent(VisitSelection.this, SchoolSearch.class));
                break;
            case R.id.anganwadibtn:
                startActivity(new Intent(VisitSelection.this, AnganwadiSearch.class));
                break;
            case R.id.ossbtn:
                startActivity(new Intent(VisitSelection.this, Ossupdate.class));
                break;
            case R.id.otherbtn:
                startActivity(new Intent(VisitSelection.this, OtherStudents.class));
                break;
        }
    }
}
