/*
 * Sells two consumable favorites packages through a billing helper and shows their store prices.
 * Setup starts in onCreate, and once it succeeds the activity registers for purchase-update
 * broadcasts and queries the inventory for both SKUs. The inventory result consumes any copies
 * already owned and pushes the store prices into the inherited adapter. A list click starts the
 * purchase flow, a successful purchase is consumed, and a successful consume hands the SKU to
 * startPurchase. Each billing callback first checks billingHelper, which onDestroy disposes and
 * nulls, so callbacks arriving after teardown do nothing.
 */
package com.zalravia.app.zalravia;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalravia.app.zalravia.adapter.InAppAdapter.InAppItem;
import com.zalravia.app.zalravia.inapp.IabBroadcastReceiver;
import com.zalravia.app.zalravia.models.UserSettings;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.AnalyticsTracker;
import unnamed.BillingException;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.ConsumeFinishedListener;
import unnamed.ConsumeMultiFinishedListener;
import unnamed.DimensionConverter;
import unnamed.Inventory;
import unnamed.OnSetupFinishedListener;
import unnamed.Purchase;
import unnamed.PurchaseFinishedListener;
import unnamed.QueryInventoryListener;
import unnamed.SkuDetails;

public class InAppPurchaseActivity extends InAppBaseActivity implements AdapterView.OnItemClickListener, ConsumeMultiFinishedListener, PurchaseFinishedListener, ConsumeFinishedListener, OnSetupFinishedListener, QueryInventoryListener {
    /**
     * Created in onCreate and set back to null in onDestroy; null means billing has been torn
     * down.
     */
    private BillingHelper billingHelper;
    /**
     * Assigned only after a successful setup, so onDestroy unregisters it only in that case.
     */
    private IabBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited SKU fields hold the same two SKU strings that every billing call below
        // uses literally.
        lastSku = "com.zalravia.app.zalravia.25favorites";
        premiumSku = "com.zalravia.app.zalravia.100favorites";

        billingHelper = new BillingHelper(this, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArF63wLZT34X/zi0VzvHg0vt0A/o1Iu8bZKIsh9zEfiZfGDYMRsAbAmsePfRzW4sH9oRqe1T7aawjnOeUomTeh/5nYxRJSGoENJo00f4eG/okOv7fhivZUXnwH3PbDee/+Xh3lA8D6S+MQAaMXjVsBMhW+/5K0e/tTU3izi2XY4UZB0qg3/BcUyWnV1q7MRwyE/KDhrMcl20O/3pi/z3JdAGTwqW60olxJ5BS0jq8PAm/5/+JtZimWP3QW/80Ru5fhpJhv3WOXWmXVyTSB5PJzz7OPkSXKi/hOQ2xfyD90kRp9pmKUJ6u+Y6Galv1/8lLScW4MQM0l1atoriiabGU7QIDAQAB");
        // Setup is asynchronous and reports to onIabSetupFinished; no inventory query is issued
        // before that callback.
        billingHelper.startSetup(this);
        AnalyticsTracker.trackEvent(this, "ShowView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // An IllegalArgumentException from dispose is only printed, so the helper is still nulled
        // and later callbacks are still silenced.
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            billingHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The helper sees the result first, and the superclass gets it only when the helper does
        // not claim it; with the helper already null, the result goes to neither.
        if (billingHelper != null && !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    // callback when user clicks on an item
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Logged-out users get a confirm dialog and no purchase; rows are chosen by adapter id,
        // not position: id 0 buys the 25 pack, id 1 the 100 pack, and any other id does nothing.
        if (!UserSettings.isUserLoggedIn(database)) {
            showConfirmDialog();
        } else if (id == 0) {
            String sku = "com.zalravia.app.zalravia.25favorites";
            launchPurchaseFlow(sku);
            AnalyticsTracker.trackEvent(this, "Picky Peach");

        } else if (id == 1) {
            String sku = "com.zalravia.app.zalravia.100favorites";
            launchPurchaseFlow(sku);
            AnalyticsTracker.trackEvent(this, "Greedy Grapes");
        }
    }

    @Override
    public void onIabSetupFinished(BillingResult result) {
        if (billingHelper != null) {
            if (!result.isSuccess()) {
                AppLog.log("Problem setting up In-app Billing: " + result);
            } else {
                // Purchase-update broadcasts are only listened for once billing is known to work.
                broadcastReceiver = new IabBroadcastReceiver(this);
                IntentFilter broadcastFilter = new IntentFilter(
                        "com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(broadcastReceiver, broadcastFilter);
                // Hooray, IAB is fully set up.
                AppLog.log("Hooray");
                List<String> additionalSkuList = new ArrayList<String>();
                additionalSkuList.add("com.zalravia.app.zalravia.25favorites");
                additionalSkuList.add("com.zalravia.app.zalravia.100favorites");
                try {
                    // The result arrives in onQueryInventoryFinished, which reads details for
                    // exactly these two SKUs; a BillingException here is only printed, leaving
                    // prices unset.
                    billingHelper.queryInventoryAsync(true, additionalSkuList, null, this);
                } catch (BillingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
        if (billingHelper != null) {
            if (result.isFailure()) {
                // handle error
                AppLog.log("ohhh no");
            } else {

                // Any copy of either SKU that is still owned is consumed; each consume reports to
                // onConsumeFinished, which credits it through startPurchase.
                consumePurchaseIfOwned(inv, "com.zalravia.app.zalravia.25favorites");
                consumePurchaseIfOwned(inv, "com.zalravia.app.zalravia.100favorites");

                SkuDetails item1 = inv.getSkuDetails("com.zalravia.app.zalravia.25favorites");
                SkuDetails item2 = inv.getSkuDetails("com.zalravia.app.zalravia.100favorites");
                // Prices are shown only when details for both SKUs came back; if either is
                // missing, the adapter is left untouched.
                if (item1 != null && item2 != null) {
                    List<InAppItem> listItems = new ArrayList<InAppItem>();

                    // The price is formatted from the amount in micro-units, and the title joins a
                    // localized label with the store's own title.
                    listItems.add(new InAppItem(DimensionConverter.formatPrice(item1.getAmountMicros()), R.drawable.inapppeach, getString(R.string.picky_peach) + " " + item1.getTitle(), item1.getDescription()));
                    listItems.add(new InAppItem(DimensionConverter.formatPrice(item2.getAmountMicros()), R.drawable.inappgrape, getString(R.string.picky_peach) + " " + item2.getTitle(), item2.getDescription()));
                    adapter.updatePrices(listItems);
                    AppLog.log("update data");
                }
            }
        }
    }

    @Override
    public void onIabPurchaseFinished(BillingResult result, Purchase info) {
        if (billingHelper != null) {
            if (result.isFailure()) {
                AppLog.log("Error purchasing: " + result);
            } else {
                try {
                    // Only the two known SKUs are consumed; a purchase of any other SKU is neither
                    // consumed nor credited.
                    if (info.getSku().equals("com.zalravia.app.zalravia.25favorites")) {
                        billingHelper.consumeAsync(info, this);
                    } else if (info.getSku().equals("com.zalravia.app.zalravia.100favorites")) {
                        billingHelper.consumeAsync(info, this);
                    }
                } catch (BillingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConsumeFinished(Purchase info, BillingResult result) {
        if (billingHelper != null) {
            try {
                // Only a successful consume credits the SKU; a failed consume is silently ignored.
                if (result.isSuccess()) {
                    startPurchase(info.getSku());
                }
            } catch (Exception e) {
                // If crediting throws, the SKU is handed to saveInAppPurchase so it is still
                // recorded.
                e.printStackTrace();
                saveInAppPurchase(info.getSku());
            }
        }
    }


    @Override
    public void initFavsCounter() {
        if (billingHelper != null) {
            try {
                // Re-running the inventory query sends the result through onQueryInventoryFinished
                // again, which consumes owned copies and refreshes prices when details are
                // present.
                billingHelper.queryInventoryAsync(this);
            } catch (BillingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called for each SKU after an inventory query; if starting the consume fails, the failure is
     * only printed.
     */
    private void consumePurchaseIfOwned(Inventory inv, String sku) {
        boolean hasPurchase = inv.hasPurchase(sku);
        AppLog.log("has Purchase: " + hasPurchase + " - " + sku);
        if (hasPurchase) {
            try {
                Purchase purchase = inv.getPurchase(sku);
                billingHelper.consumeAsync(purchase, this);
            } catch (BillingException e) {
                e.printStackTrace();
            }
        }
    }

    private void launchPurchaseFlow(String sku) {
        if (billingHelper != null) {
            billingHelper.flagEndAsync();
            try {
                // Request code 10001 comes back through onActivityResult into
                // handleActivityResult, and the outcome reaches onIabPurchaseFinished; any
                // exception while launching is only printed.
                billingHelper.launchPurchaseFlow(this, sku, 10001, this, "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
