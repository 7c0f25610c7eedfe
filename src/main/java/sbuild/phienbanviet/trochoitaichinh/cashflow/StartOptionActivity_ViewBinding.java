/*
 * Connects StartOptionActivity's annotated fields and click method to its inflated layout. The
 * constructor finds each required view by id and assigns it to the matching field. The four
 * buttons get a debouncing listener that forwards to onViewClicked, and those button views are
 * kept here so unbind can detach the listeners. unbind clears the activity's fields, removes the
 * listeners and drops the target.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class StartOptionActivity_ViewBinding implements Unbinder {
    private StartOptionActivity target;

    private View btnVoteView;

    private View btnRecordView;

    private View btnDonateView;

    private View btnStartView;

    public StartOptionActivity_ViewBinding(final StartOptionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception carrying this description when the layout lacks
        // the id.
        view = Utils.findRequiredView(source, R.id.btn_vote, "field 'btnVote' and method 'onViewClicked'");
        target.btnVote = Utils.castView(view, R.id.btn_vote, "field 'btnVote'", Button.class);
        btnVoteView = view;
        // The debouncing listener drops a click that follows another before the next frame. A fast
        // double tap on Start therefore cannot count two starts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
        target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
        btnRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_donate, "field 'btnDonate' and method 'onViewClicked'");
        target.btnDonate = Utils.castView(view, R.id.btn_donate, "field 'btnDonate'", Button.class);
        btnDonateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views have no click handling, so they are only cast into their fields and no
        // reference is kept here.
        target.tvForUse = Utils.findRequiredViewAsType(source, R.id.tv_for_use, "field 'tvForUse'", TextView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }



    @Override
    public void unbind() {
        StartOptionActivity target = this.target;


        target.btnVote = null;
        target.btnRecord = null;
        target.btnDonate = null;
        target.tvForUse = null;
        target.animationView = null;
        target.ivLogo = null;
        target.btnStart = null;

        // The anonymous listeners capture target, so removing them stops the buttons from keeping
        // the activity reachable.
        btnVoteView.setOnClickListener(null);
        btnVoteView = null;
        btnRecordView.setOnClickListener(null);
        btnRecordView = null;
        btnDonateView.setOnClickListener(null);
        btnDonateView = null;
        btnStartView.setOnClickListener(null);
        btnStartView = null;

        // Dropping the target last means the binding no longer holds the activity.
        this.target = null;
    }
}
