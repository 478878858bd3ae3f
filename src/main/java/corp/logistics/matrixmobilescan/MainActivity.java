/*
 * One fragment slot under R.id.container is replaced on each button press, and the scan receiver
 * asks the FragmentManager for whichever fragment fills that slot at that moment. Scans arrive
 * only while the activity is resumed, because the receiver is registered in onResume and dropped
 * in onPause, so the two calls always come in pairs.
 */
package corp.logistics.matrixmobilescan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import ui.BaseActivity;

/**
 * The launcher activity: it shows one ContainerFragment, Load first, switches its type with the
 * buttons and hands each barcode from the scanner to it.
 */
public class MainActivity extends BaseActivity
{
    // The handheld's scanner sends each barcode as this broadcast, with the text in EXTRA_BARCODE.
    public static final String ACTION_SCAN = "corp.logistics.matrixmobilescan.SCAN";
    public static final String EXTRA_BARCODE = "barcode";

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The cast assumes the slot always holds a ContainerFragment; a broadcast without the
            // extra hands null to it.
            ContainerFragment fragment = (ContainerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            fragment.onBarcodeScanned(intent.getStringExtra(EXTRA_BARCODE));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the FragmentManager restores the fragment already in the slot; adding one
        // here would throw away the user's type and start over on Load.
        if (savedInstanceState == null)
        {
            showContainers(ContainerFragment.ContainerType.Load);
        }

        findViewById(R.id.btnLoad).setOnClickListener(v -> showContainers(ContainerFragment.ContainerType.Load));
        findViewById(R.id.btnUnload).setOnClickListener(v -> showContainers(ContainerFragment.ContainerType.Unload));
        findViewById(R.id.btnBulkAdd).setOnClickListener(v -> showContainers(ContainerFragment.ContainerType.Bulk_Add));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach the receiver; the flag exists
        // from API 33.
        registerReceiver(scanReceiver, new IntentFilter(ACTION_SCAN), Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onPause()
    {
        unregisterReceiver(scanReceiver);
        super.onPause();
    }

    private void showContainers(ContainerFragment.ContainerType containerType)
    {
        // The enum name with underscores turned to spaces, so Bulk_Add gives "Bulk Add". Replace
        // discards the previous fragment, so every press, even of the current type, starts a new
        // one.
        setTitle(containerType.name().replace('_', ' '));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ContainerFragment.newInstance(containerType))
                .commit();
    }
}
