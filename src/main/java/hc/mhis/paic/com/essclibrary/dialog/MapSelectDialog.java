/*
 * The package names and the address travel in the fragment's arguments rather than fields. This
 * lets the empty constructor rebuild the dialog after the system recreates it. onCreateDialog
 * lists the packages by app label, and a tap sends that package a geo search for the address.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import essclib.pingan.ai.request.biap.net.LogUtils;

import java.util.ArrayList;

/**
 * Lets the user pick one of the installed map apps, which then shows the address.
 */
public class MapSelectDialog extends DialogFragment {

    private static final String ARG_MAP_PKGS = "mapPkgs";
    private static final String ARG_ADDRESS = "address";

    public MapSelectDialog() {
    }

    /**
     * Stored as arguments because recreation calls the no-argument constructor and restores only
     * the arguments.
     */
    public MapSelectDialog(ArrayList<String> mapPkgs, String address) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_MAP_PKGS, mapPkgs);
        args.putString(ARG_ADDRESS, address);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> mapPkgs = getArguments().getStringArrayList(ARG_MAP_PKGS);
        final String address = getArguments().getString(ARG_ADDRESS);
        PackageManager pm = getActivity().getPackageManager();
        String[] names = new String[mapPkgs.size()];
        for (int i = 0; i < names.length; i++) {
            try {
                names[i] = pm.getApplicationLabel(pm.getApplicationInfo(mapPkgs.get(i), 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can't be found is listed by its package name instead of a label.
                names[i] = mapPkgs.get(i);
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择地图")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // names was filled in the same order as mapPkgs, so which picks the tapped
                        // package.
                        openMap(mapPkgs.get(which), address);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private void openMap(String pkg, String address) {
        // The geo:0,0?q= form asks the map app to search for the address. Uri.encode escapes
        // spaces and non-ASCII text, and a null address becomes an empty query.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + Uri.encode(address == null ? "" : address)));
        // Restricting the intent to the chosen package skips the system's app picker.
        intent.setPackage(pkg);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("map", e.toString());
        }
    }
}
