/*
 * Shows a full-screen list of ten rows, one label for each table from 1 to 10. Tapping a row
 * starts the memory drill with the level LEVEL_LIST_NR and the table number, then closes this
 * list.
 */
package com.dratetra.math.multiplicationtable.learning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratetra.math.multiplicationtable.R;
import com.dratetra.math.multiplicationtable.baseMultiplication.Equations;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the multiplication tables 1 to 10. Picking one opens the memory drill on that table alone.
 */
public class LearningMultiplicationTableListActivity extends ActionBarActivity {

    ListView m_lvTables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_learning_multiplication_table_list);

        List<String> myTables = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            // Each label is built from the lblTableOf format string and the table number, so row i
            // - 1 holds table i.
            myTables.add(getString(R.string.lblTableOf, i));
        }

        m_lvTables = (ListView) findViewById(R.id.lvTables);
        m_lvTables.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, myTables));
        m_lvTables.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the table of 1.
                Intent myIntent = new Intent(LearningMultiplicationTableListActivity.this, LearningMemoryActivity.class);
                myIntent.putExtra(LearningMemoryActivity.LEVEL, Equations.LEVEL_LIST_NR);
                // The list position starts at 0, so adding 1 turns the tap on position 6 into
                // table 7. The drill reads this number together with LEVEL_LIST_NR, which
                // LearningTest's table(7) relies on.
                myIntent.putExtra(LearningMemoryActivity.LIST_NR, position + 1);
                startActivity(myIntent);
                // finish() takes the list off the back stack, so leaving the drill does not come
                // back to this screen.
                finish();
            }
        });
    }
}
