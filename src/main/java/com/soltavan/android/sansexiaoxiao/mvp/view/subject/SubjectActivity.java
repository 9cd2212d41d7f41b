/*
 * Runs the color test. Nine picture questions are built in the constructor, shuffled once when the
 * screen is set up and shown one by one. After the last one is answered, the result screen opens
 * and this activity finishes. questionIndex always points at the next question to show, and
 * nextQuestion both renders that question and advances the index. A notice dialog is shown on
 * entry and closed by its agree action.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.subject;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseActivity;
import com.soltavan.android.sansexiaoxiao.bean.SubjectBean;
import com.soltavan.android.sansexiaoxiao.widget.LightDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 检测答题页面
 */
public class SubjectActivity extends BaseActivity {
    private TextView title;
    private TextView answer1Tv;
    private TextView answer2Tv;
    private TextView answer3Tv;
    private ImageView questionIv;
    private ProgressBar progressBar;

    /**
     * Index of the next question to display, not of the one on screen; after the first render it
     * is already 1.
     */
    private int questionIndex = 0;
    private final List<SubjectBean> subjectBeans = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.ss_activity_subject;
    }

    /**
     * Each SubjectBean takes an image resource, three option texts and a fifth string that equals
     * one of the first two options. The third option text is the same for all nine questions.
     */
    public SubjectActivity() {
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_1, "足球", "圆", "看不清", "圆"));
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_2, "鸡", "羊", "看不清", "羊"));
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_3, "杯", "壶", "看不清", "杯"));
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_4, "圆形/三角形", "圆形/棱锥", "看不清", "圆形/三角形"));
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_5, "60", "66", "看不清", "60"));
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_6, "812", "012", "看不清", "812"));
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_7, "老虎", "狗", "看不清", "狗"));
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_8, "眼镜", "圆/圆", "看不清", "圆/圆"));
        subjectBeans.add(new SubjectBean(R.mipmap.ss_question_9, "899", "820", "看不清", "820"));
    }


    @Override
    protected void initWidget() {
        title = findViewById(R.id.subject_title);
        answer1Tv = findViewById(R.id.answer1_tv);
        answer2Tv = findViewById(R.id.answer2_tv);
        answer3Tv = findViewById(R.id.answer3_tv);
        questionIv = findViewById(R.id.subject_iv);
        progressBar = findViewById(R.id.subject_progress_bar);
        // The bar only reports progress, so touch, click and focus on it are turned off.
        progressBar.setEnabled(false);
        progressBar.setClickable(false);
        progressBar.setFocusable(false);
        LightDialog lightDialog = new LightDialog(this);
        lightDialog.setOnClickAgreeListener(() -> {
            if(lightDialog.isShowing()) {
                lightDialog.dismiss();
            }
        });
        if(!lightDialog.isShowing()) {
            lightDialog.show();
        }

        findViewById(R.id.backBtn).setOnClickListener(v -> this.finish());

        answer1Tv.setOnClickListener(clickQuestion);
        answer2Tv.setOnClickListener(clickQuestion);
        answer3Tv.setOnClickListener(clickQuestion);
        // Shuffling before the first nextQuestion call gives a new question order on each visit,
        // including a retry launched from the result screen.
        Collections.shuffle(subjectBeans);
        nextQuestion();
    }
    /**
     * Every option, whichever is tapped, only advances to the next question; the chosen text is
     * not stored anywhere here.
     */
    View.OnClickListener clickQuestion = v -> {
        nextQuestion();
    };

    private void nextQuestion() {
        // Once the ninth question is on screen the index is 9, so the next tap opens
        // SubjectResultActivity and finishes this screen instead of rendering.
        if(questionIndex >= subjectBeans.size()) {
            Intent intent = new Intent(this, SubjectResultActivity.class);
            startActivity(intent);
            finish();
        } else {
            SubjectBean subjectBean = subjectBeans.get(questionIndex);
            // Title and progress use the index before it is incremented: the first question shows
            // title number 1 and progress 0, and the ninth shows 9 and 8.
            title.setText("第" + (questionIndex+1) + "道题");
            questionIv.setImageResource(subjectBean.questionResId);
            answer1Tv.setText(subjectBean.answer1);
            answer2Tv.setText(subjectBean.answer2);
            answer3Tv.setText(subjectBean.answer3);
            progressBar.setProgress(questionIndex);
            questionIndex++;
        }
    }
}
