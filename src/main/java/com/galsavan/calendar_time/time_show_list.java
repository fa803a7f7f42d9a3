/*
 * Fragment that inflates a fixed layout. Two string arguments are packed into its Bundle by the
 * factory and read back into fields in onCreate. The view built in onCreateView does not use them.
 */
package com.galsavan.calendar_time;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class time_show_list extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    private String param1;
    private String param2;

    /**
     * Static shortcut to Companion.newInstance, so callers need not go through the Companion
     * field.
     */
    public static final time_show_list newInstance(String param1, String param2) {
        return Companion.newInstance(param1, param2);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final time_show_list newInstance(String param1, String param2) {
            // A null argument is rejected with an exception before any fragment is built.
            Intrinsics.checkNotNullParameter(param1, "param1");
            Intrinsics.checkNotNullParameter(param2, "param2");
            time_show_list fragment = new time_show_list();
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            // The values go into the arguments Bundle rather than fields so the framework can hand
            // them back when it recreates the fragment.
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view-model factories an empty extras object instead of what Fragment supplies by
        // default, so no application or arguments reach them from here.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Arguments are null when the fragment was made with the plain constructor instead of
        // newInstance; both fields then stay null.
        if (args != null) {
            param1 = args.getString(ARG_PARAM1);
            param2 = args.getString(ARG_PARAM2);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Passing false leaves attaching the view to the fragment manager, and the container only
        // supplies layout parameters.
        return inflater.inflate(R.layout.fragment_time_show_list, container, false);
    }
}
