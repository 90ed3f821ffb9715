/*
 * Screen with a buy button that starts the remove_ads purchase through Billing and writes the
 * outcome into the purchase_status text: ads_removed when paid, purchase_unpaid otherwise. The
 * status shows nothing before a purchase attempt, and the outcome is not stored here.
 */
package com.pelravo.android.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravo.android.BaseFragment;
import com.pelravo.dictionary.tamil.english.R;

import standin.Billing;

public class RemoveAdsFragment extends BaseFragment {

    public static RemoveAdsFragment newInstance() {
        return new RemoveAdsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_ads, container, false);
        TextView status = view.findViewById(R.id.purchase_status);
        view.findViewById(R.id.btn_buy).setOnClickListener(v -> Billing.purchase(requireContext(),
                "remove_ads", paid -> status.setText(paid ? R.string.ads_removed : R.string.purchase_unpaid)));
        return view;
    }
}
