package com.gx.easttv.core_framework.easypermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: those already given run onGranted at once; otherwise, when the
 * system says a reason should be shown first, the rationale gets the request to go on with; else
 * the system asks the user, and onGranted (all given) or onDenied (the ones refused) follows.
 */
public class EasyPermission implements PermissionExecutor {
    private final FragmentActivity activity;
    private List<String> permissions = new ArrayList<>();
    private PermissionAction<List<String>> granted;
    private PermissionAction<List<String>> denied;
    private PermissionRationale<List<String>> rationale;

    private EasyPermission(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission runtime() {
        return this;
    }

    public EasyPermission permission(String... names) {
        permissions = Arrays.asList(names);
        return this;
    }

    public EasyPermission onGranted(PermissionAction<List<String>> action) {
        granted = action;
        return this;
    }

    public EasyPermission onDenied(PermissionAction<List<String>> action) {
        denied = action;
        return this;
    }

    public EasyPermission rationale(PermissionRationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public void start() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            answer(missing);
            return;
        }
        for (String name : missing) {
            if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                rationale.showRationale(activity, missing, this);
                return;
            }
        }
        execute();
    }

    @Override
    public void execute() {
        RequestFragment request = new RequestFragment();
        request.owner = this;
        activity.getSupportFragmentManager().beginTransaction().add(request, "easy_permission").commitNowAllowingStateLoss();
        request.requestPermissions(missing().toArray(new String[0]), 1);
    }

    @Override
    public void cancel() {
        if (denied != null) {
            denied.onAction(missing());
        }
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        return missing;
    }

    private void answer(List<String> refused) {
        if (refused.isEmpty()) {
            if (granted != null) {
                granted.onAction(permissions);
            }
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }

    /** Receives the system's answer for its request. */
    public static class RequestFragment extends Fragment {
        EasyPermission owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null) {
                owner.answer(owner.missing());
            }
        }
    }
}
