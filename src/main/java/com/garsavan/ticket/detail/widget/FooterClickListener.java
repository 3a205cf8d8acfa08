/*
 * Opens a Flutter page for a button in the ticket footer view, through the navigator proxy's
 * handler. Action 0 opens "purchasingNotice" with the perform id and head title. Action 1 opens
 * "ticketSiteBottomSheet" with the perform id and product system id. Any other action opens
 * nothing. Each of the first two returns without navigating when the footer's matching field or
 * its config is null.
 */
package com.garsavan.ticket.detail.widget;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.garsavan.basic.nav.AppSchemeKt;
import com.garsavan.basic.nav.RouteOption;

import kotlin.TuplesKt;

public final class FooterClickListener implements View.OnClickListener {

    public final TicketFooterView footer;
    public final int action;

    public FooterClickListener(TicketFooterView footer, int action) {
        this.action = action;
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NavigatorProxy navProxy = NavigatorProxy.INSTANCE;

        switch (this.action) {
            case 0: {
                // 购买须知按钮.
                if (footer.purchasingNotice == null) {
                    break;
                }

                TicketFooterView.Config config = this.footer.config;
                if (config == null) {
                    break;
                }

                // bundleOf builds a Bundle from the key-value pairs, with both values read from
                // the one config object.
                Bundle bundle = BundleKt.bundleOf(
                        TuplesKt.to("performId", config.performId),
                        TuplesKt.to("headTitle", config.headTitle)
                );

                AppSchemeKt.toFlutterPage(navProxy.getNavHandler(null), "purchasingNotice", null)
                        .withBundle(bundle)
                        .toPage(null);

                break;
            }

            case 1: {
                // 票务服务按钮.
                if (footer.ticketSite == null) {
                    break;
                }

                TicketFooterView.Config config = this.footer.config;
                if (config == null) {
                    break;
                }

                Bundle bundlex = BundleKt.bundleOf(
                        TuplesKt.to("performId", config.performId),
                        TuplesKt.to("productSystemId", config.productSystemId)
                );

                // This page gets an explicit RouteOption, where the purchasing notice passes null.
                AppSchemeKt.toFlutterPage(
                                navProxy.getNavHandler(null),
                                "ticketSiteBottomSheet",
                                new RouteOption(null, false, true, 0)
                        )
                        .withBundle(bundlex)
                        .toPage(null);

                break;
            }

            default: {
                // Other actions only read the footer's default flag and do not navigate.
                int value = TicketFooterView.DEFAULT_FLAG;
                break;
            }
        }
    }
}
