/*
 * Shows the closing page of a brand's image album with a phone-call button and an
 * online-consultation button. The project bean is read back from the arguments in
 * onActivityCreated, after onCreateView has inflated the binding that the click listener is
 * attached to. Each click first reports a label to the host through onTitleReset, then sends an
 * analytics event, then either dials a fixed service number or opens a consultation carrying a
 * brand card built from the project. The host context must implement VideoInteractionListener, and
 * the remaining lifecycle overrides forward to the Sensors Data fragment tracker.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ProjectDetailsBean;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.databinding.FragmentEndAlbumBinding;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.io.Serializable;

@SensorsDataFragmentTitle(title = "品牌相册页-更多信息页")
public class EndAlbumFragment extends Fragment {

    /**
     * Argument key under which newInstanceWithBean stores the whole project bean.
     */
    private static final String PROJECT_DETAILS_KEY = "BRAND_ID";
    private FragmentEndAlbumBinding binding;
    /**
     * Host callback, set in onAttach and cleared in onDetach, so every use must check for null.
     */
    private VideoInteractionListener listener;

    /**
     * Class simple name, set in onAttach; it labels the consultation request and names the HTTP
     * requests cancelled in onDestroyView.
     */
    protected String tag;

    /**
     * Project read from the arguments; stays null when the fragment was made with newInstance.
     */
    ProjectDetailsBean projectDetails;

    private void trackButtonClick(String buttonText) {
        // Does nothing once onDetach has cleared the listener.
        if (listener != null) {
            listener.onTitleReset(buttonText);
        }
    }

    /**
     * Builds a brand card only when a project is present; with a null project the consultation
     * opens with no card and no brand name. The investment range joins the minimum and maximum
     * with a tilde and the 万 unit, so a minimum of 5 and a maximum of 10 gives "5~10万".
     */
    private void consult(ProjectDetailsBean project, Object image, String content) {
        BrandAttachment brandAttachment = null;
        if (project != null) {
            brandAttachment = new BrandAttachment();
            brandAttachment.setBrandId(project.getBrandId());
            brandAttachment.setBrandLogo(project.getBrandLogo());
            brandAttachment.setName(project.getBrandName());
            brandAttachment.setInvestmentAmount(
                    project.getJoinInvestMin() + "~" + project.getJoinInvestMax() + "万");
            brandAttachment.setMainPoint(project.getMainPoint());
            brandAttachment.setBrandAttribution(project.getBrandAttribution());
            brandAttachment.setCategoryName(project.getCategoryName());
            brandAttachment.setLocation(project.getLocation());
        }
        ConsultHelper.startConsultFull(getActivity(), tag, content, image, null, brandAttachment,
                project != null ? project.getBrandName() : null);
    }

    public static EndAlbumFragment newInstance() {
        return new EndAlbumFragment();
    }

    /**
     * A null project is allowed; onActivityCreated then finds no bean and projectDetails stays
     * null.
     */
    public static EndAlbumFragment newInstanceWithBean(ProjectDetailsBean project) {
        EndAlbumFragment endAlbumFragment = new EndAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PROJECT_DETAILS_KEY, project);
        endAlbumFragment.setArguments(bundle);
        return endAlbumFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are null when the fragment came from newInstance, and the instanceof check
        // also rejects a missing or differently typed value.
        Serializable serializable = arguments != null ? arguments.getSerializable(PROJECT_DETAILS_KEY) : null;
        if (serializable instanceof ProjectDetailsBean) {
            projectDetails = (ProjectDetailsBean) serializable;
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the two ids below do any work; any other view still reaches the auto-track
                // call after the switch.
                switch (v.getId()) {
                    // 拨打电话
                    case R.id.tv_call:
                        trackButtonClick("图片详情末尾-拨打电话");
                        TrackUtil.track("callPopup",
                                new BuryingPoint("click_source", "详情页图片详情末尾-拨打电话"));
                        CallUtils.call(v.getContext(), AppConstants.SERVICE_PHONE_AFTER_SALES);

                        break;
                    case R.id.tv_consulting:
                        // 在线咨询
                        trackButtonClick("图片详情末尾-在线咨询");
                        TrackUtil.trackIfLoggedIn("consultationInitiate",
                                new BuryingPoint("click_source", "图片详情末尾-在线咨询"));
                        consult(projectDetails, null, "我对这个项目感兴趣，请帮我简单介绍一下");
                        break;
                    default:
                        break;
                }
                // Runs for every click, after the branch, to report the click to the analytics
                // SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // binding is non-null here because onCreateView runs before onActivityCreated.
        binding.callButton.setOnClickListener(onClickListener);
        binding.consultingButton.setOnClickListener(onClickListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set here so the tag exists before any click or onDestroyView reads it.
        tag = getClass().getSimpleName();
        // A host without the callback fails at attach time instead of on the first click.
        if (context instanceof VideoInteractionListener) {
            listener = (VideoInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEndAlbumBinding.inflateFrom(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding HTTP requests registered under this fragment's tag.
        HttpHelper.cancelTag(tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the following lifecycle overrides only call super and then pass the event to
        // the Sensors Data fragment tracker for automatic page tracking.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
