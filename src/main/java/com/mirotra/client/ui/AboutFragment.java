/*
 * Shows the about screen. It inflates the about layout and sets its version text to "v" plus the
 * versionName that the package manager reports for this app's own package. If that lookup fails,
 * the stack trace is printed and the view is returned with the text the layout already gives it.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmeza.client.R;

public class AboutFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View aboutView = inflater.inflate(R.layout.about, null);
        TextView aboutV = (TextView) aboutView.findViewById(R.id.about_versioname);
        PackageManager manager = this.getActivity().getPackageManager();
        try {
            // Flags 0 asks for no optional package data, because only versionName is read.
            PackageInfo info = manager.getPackageInfo(this.getActivity().getPackageName(), 0);
            aboutV.setText("v" + info.versionName);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return aboutView;
    }
}
