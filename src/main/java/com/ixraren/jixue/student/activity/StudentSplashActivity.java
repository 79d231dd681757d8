/*
 * Shows a four-page pager: three full-screen image pages, then a page with a wheel for choosing
 * the grade. The grade shown at start comes from the user's account when logged in (loginMode 1
 * with a user), and from the "grade" preference otherwise. It is kept as an index into
 * GradeData.gradeNames. Confirming saves the chosen name to preferences. If the user is logged in
 * and the grade changed, it is also posted to the server. Both a reply and a request error lead to
 * the main activity.
 */
package com.ixraren.jixue.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.data.GradeData;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.jixue.activity.TupoActivity;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.student.R;
import com.ixraren.xuetuan.ui.widget.WheelView;

import java.util.Arrays;

public class StudentSplashActivity extends BaseActivity {
    private ViewPager pager;
    View[] pageViews = new View[4];
    private final static int REQUEST_UPDATE_GRADE = 0;
    /**
     * Index of the grade shown when the screen opened. saveGradeAndProceed compares against it to
     * skip saving when the grade is unchanged.
     */
    private int initialGrade = 0;
    /**
     * Index into GradeData.gradeNames that saveGradeAndProceed reads; index 0 counts as no grade
     * chosen.
     */
    int selectedGrade = 0;

    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(this, R.layout.activity_student_splash);

        // 已登录时取账号中的年级，否则取本地保存的年级
        if (TupoApplication.loginMode == 1 && TupoApplication.dataStore.hasUser()) {
            int gradeId = TupoApplication.dataStore.user.gradeId;
            boolean contain = false;
            // The account's gradeId must appear in GradeData.gradeIds before its name is looked
            // up. If it does not, both indexes stay 0 and the user has to pick a grade.
            for (int i = 0; i < GradeData.gradeIds.length; i++) {
                if (gradeId == GradeData.gradeIds[i]) {
                    contain = true;
                    break;
                }
            }

            if (contain) {
                String grade = GradeData.getInstance().getGradeName(gradeId);
                for (int j = 0; j < GradeData.gradeNames.length; j++) {
                    if (grade.equals(GradeData.gradeNames[j])) {
                        selectedGrade = j;
                        initialGrade = j;
                        // Copies the account's grade name into the preference, so the local value
                        // follows the logged-in account.
                        PrefsManager.getInstance().putString("grade", grade);
                        break;
                    }
                }
            }
        } else {
            // Falls back to gradeNames[0]. A stored name that is not in gradeNames also leaves the
            // index at 0.
            String curGrade = PrefsManager.getInstance().getString("grade", GradeData.gradeNames[0]);
            for (int i = 0; i < GradeData.gradeNames.length; i++) {
                if (curGrade.equals(GradeData.gradeNames[i])) {
                    selectedGrade = i;
                    initialGrade = i;
                    break;
                }
            }

        }

        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(pagerAdapter = new SplashPagerAdapter(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setLoadingShowing(boolean isLoadingShowing) {

    }

    @Override
    public void refresh() {

    }

    final void saveGradeAndProceed() {
        // Index 0 blocks moving on and shows a toast asking the user to pick a grade.
        if (selectedGrade == 0) {
            ToastUtil.show("请选择一个年级～");
            return;
        }

        if (initialGrade == selectedGrade) {
            openMainActivity();
            return;
        }

        // The preference is written before the request is sent, so the local grade changes even if
        // the server call fails.
        PrefsManager.getInstance().putString("grade", GradeData.gradeNames[selectedGrade]);
        if (TupoApplication.loginMode == 1 && TupoApplication.dataStore.hasUser()) {
            int gradeId = GradeData.getInstance().getGradeId(GradeData.gradeNames[selectedGrade]);
            // Sends the numeric grade id as a string. openMainActivity then runs from onResponse
            // or onRequestError.
            new ApiRequest(REQUEST_UPDATE_GRADE, ApiPaths.UPDATE_GRADE, ApiRequest.METHOD_POST, this).send("grade", "" + gradeId);
        } else {
            openMainActivity();
        }
    }

    @Override
    public void onResponse(ApiEvent event) {
        super.onResponse(event);
        // Only a response with code 0 moves on. Any other code leaves the user on this screen.
        if (event.response.code == 0) {
            switch (event.requestId) {
            case REQUEST_UPDATE_GRADE:
                openMainActivity();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onRequestError(int type, int code, String message) {
        super.onRequestError(type, code, message);
        // The request id is passed in as type, so a failed grade update still opens the main
        // activity.
        switch (type) {
        case REQUEST_UPDATE_GRADE:
            openMainActivity();
            break;
        default:
            break;
        }
    }

    class SplashPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public SplashPagerAdapter(final Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            if (position >= getCount()) {
                final ViewPager viewPager = (ViewPager) container;
                if (pageViews[position] != null) {
                    viewPager.removeView(pageViews[position]);
                }
                pageViews[position] = null;
            }
        }

        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public int getItemPosition(final Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so it builds the pages
            // again after notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            // Pages are created once and cached in pageViews. A cached page is detached from any
            // earlier parent before it is added, because a View can have only one parent and
            // addView would otherwise throw.
            if (pageViews[position] == null) {
                pageViews[position] = createPage(position);
            }

            if (pageViews[position].getParent() != null) {
                ((ViewPager) pageViews[position].getParent()).removeView(pageViews[position]);
            }
            ((ViewPager) container).addView(pageViews[position]);
            return pageViews[position];
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }
    };

    private View createPage(final int position) {
        View view = null;
        // Only the last page holds the grade picker. Pages 0 to 2 are images that fill the page.
        if (position == pageViews.length - 1) {
            view = LayoutInflater.from(this).inflate(R.layout.splash_selcet_grade, null);
            View proceedBtn = view.findViewById(R.id.cofirm);
            proceedBtn.setOnClickListener(new GradeConfirmClickListener(this));

            WheelView gradeWheelView = (WheelView) view.findViewById(R.id.grade_select_view);
            gradeWheelView.setItems(Arrays.asList(GradeData.gradeNames));
            GradeData.getInstance().getGradeName(initialGrade);
            // Starts the wheel at the grade found in onCreate.
            gradeWheelView.setSeletion(initialGrade);
            gradeWheelView.setOnWheelViewListener(new GradeWheelListener(this));
        } else {
            ImageView imageView = new ImageView(this);
            view = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (position == 0) {
                imageView.setImageResource(R.drawable.splash1);
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.splash2);
            } else if (position == 2) {
                imageView.setImageResource(R.drawable.splash3);
            }
        }

        return view;
    }

    private void openMainActivity() {
        // Closes the splash screen first, so the main activity is the only one left.
        goBack();
        startActivity(new Intent(this, TupoActivity.class));
    }

}
