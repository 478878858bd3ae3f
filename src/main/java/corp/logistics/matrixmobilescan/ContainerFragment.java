/*
 * Runs a container-scanning screen in one of three modes (load, unload, bulk add), collecting
 * scanned container serials into an on-screen list and uploading them as one request. Scanned text
 * enters through onBarcodeScanned, is checked against the configured preamble and check-digit
 * rules, and goes to addContainer, which rejects duplicates and keeps the tote and cage counters
 * in step with the list. In load mode a dealer and route are also required: the dealer is checked
 * through a master-data lookup on a background task, and changing dealer mid-load forces a
 * restart. The save button builds a request for the active mode and submits it on a second
 * background task; success clears the form, errors leave it intact. newInstance must supply the
 * mode, and onCreateView must run before any scan, because the adapter, the mode and the views are
 * only set up there.
 */
package corp.logistics.matrixmobilescan;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import corp.logistics.matrix.domainobjects.MasterDataRequest;
import corp.logistics.matrix.domainobjects.MasterDataResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerBulkAdd;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerRequest;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerReturnedUpload;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerShipmentReference;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerShipmentUpload;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerUpload;

import java.io.PrintWriter;
import java.io.StringWriter;

import ui.BaseActivity;
import ui.ViewHelper;

import util.ScanUtils;
import util.WebServiceClient;

public class ContainerFragment extends Fragment
{

    /**
     * Chooses which fields are shown, which upload object the save button fills and which web
     * service call submits it.
     */
    public enum ContainerType
    {
        Load,
        Unload,
        Bulk_Add
    }

    private final MobileScanApplication app = MobileScanApplication.getInstance();

    private ListView containerList;

    private ArrayAdapter<String> adapter;

    /**
     * Counts of listed serials whose first character is T or A (totes) or C (cages); serials
     * starting with anything else are listed but counted in neither. addContainer,
     * removeContainerConfirmed and clearForm must each update these so they keep matching the
     * adapter contents.
     */
    private int toteCount;
    private int cageCount;

    /**
     * Read from the fragment arguments in onCreateView, so it stays null until the view is
     * created.
     */
    private ContainerType containerType;

    private View progressBar;

    // The dealer last sent to the master-data lookup, which the listed containers belong to.
    private String currentDealer = "";

    /**
     * Adds one serial to the list after three checks in order: in load mode both dealer and route
     * must be non-blank, then the serial must not already be listed, then it must be non-empty.
     * Only the first failing field gets an error, so a blank dealer hides a blank route until the
     * dealer is filled in.
     */
    private void addContainer(String serialNumber)
    {

        EditText txtDealer = getView().findViewById(R.id.txtDealer);
        EditText txtRoute = getView().findViewById(R.id.txtRoute);

        if(containerType == ContainerType.Load && (txtDealer.getText().toString().trim().isEmpty() || txtRoute.getText().toString().trim().isEmpty()))
        {
            if (txtDealer.getText().toString().trim().isEmpty())
            {
                txtDealer.setError("You must enter a dealer");
                txtDealer.requestFocus();
            }
            else
            {
                txtRoute.setError("You must enter a route");
                txtRoute.requestFocus();
            }
        }
        else if(containsContainer(serialNumber))
        {
            Snackbar.make(containerList, "Container Exists", Snackbar.LENGTH_LONG).show();
        }

        else if (!serialNumber.isEmpty())
        {


            // Safe only because the empty-serial test above guarantees at least one character. For
            // example, after "a123" and "C9" are added the label reads "Totes: 1" and "Cages: 1".
            String firstChar = serialNumber.substring(0, 1).toUpperCase();


            if (firstChar.equals("T") || firstChar.equals("A"))
            {
                toteCount++;
            }
            else if (firstChar.equals("C"))
            {
                cageCount ++;
            }
            adapter.add(serialNumber);
            adapter.notifyDataSetChanged();

            ListView lstContainers = getView().findViewById(R.id.lstContainers);
            // Scrolls so the newest entry, which is always the last row, stays visible.
            lstContainers.setSelection(adapter.getCount() - 1);

            TextView lblCount = getView().findViewById(R.id.lblCount);
            lblCount.setText(String.format("Totes: %s\nCages: %s", toteCount, cageCount));
        }
    }

    /**
     * Linear, case-insensitive scan of the adapter, so "t100" counts as a duplicate of "T100";
     * this matches the upper-casing applied when the list is uploaded.
     */
    private boolean containsContainer(String serialNumber)
    {
        for (int index = 0; index < adapter.getCount(); index++)
        {
            if (adapter.getItem(index).equalsIgnoreCase(serialNumber))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The mode travels in the argument bundle so the fragment can be recreated by the system with
     * the same mode; onCreateView reads it back with the same key.
     */
    public static ContainerFragment newInstance(ContainerType containerType)
    {
        ContainerFragment fragment = new ContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable("container_type", containerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_asset_container, container, false);

        containerType = (ContainerType)getArguments().getSerializable("container_type");

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        containerList = view.findViewById(R.id.lstContainers);
        containerList.setAdapter(adapter);

        progressBar = view.findViewById(R.id.pbWorking);

        // Only load mode uses dealer and route, so the other modes hide both fields and show the
        // plain container label instead.
        if (containerType != ContainerType.Load)
        {
            View txtDealer = view.findViewById(R.id.txtDealer);
            txtDealer.setVisibility(View.GONE);

            View txtRoute = view.findViewById(R.id.txtRoute);
            txtRoute.setVisibility(View.GONE);

            view.findViewById(R.id.lblContainer).setVisibility(View.VISIBLE);
        }
        else
        {

            // When the soft keyboard is disabled the fields are meant to be filled by the scanner
            // rather than by typing.
            if (!app.isSoftKeyboardEnabled())
            {

                ScanUtils.INSTANCE.disableKeyboard(view.findViewById(R.id.txtDealer));
                ScanUtils.INSTANCE.disableKeyboard(view.findViewById(R.id.txtRoute));
            }

            // Leaving the dealer field is what triggers the dealer check, so a dealer is verified
            // as soon as focus moves on.
            view.findViewById(R.id.txtDealer).setOnFocusChangeListener((v, hasFocus) -> onDealerFocusChanged(v, hasFocus));
        }

        // The lambdas capture the inflated root view, since getView may not be set yet while
        // onCreateView is still running.
        view.findViewById(R.id.fab_reset).setOnClickListener(v -> onResetClicked(view, v));

        view.findViewById(R.id.fab_save).setOnClickListener(saveClickListener);

        containerList.setOnItemClickListener((parent, v, position, id) -> onContainerItemClicked(view, parent, v, position, id));

        return view;
    }

    private void onDealerFocusChanged(View v, boolean hasFocus)
    {
        if(!hasFocus)
        {
            EditText txtDealer = (EditText)v;
            verifyDealer(txtDealer.getText().toString().trim());
        }
    }

    /**
     * Asks for confirmation before wiping the list, both fields and the counters; No does nothing.
     */
    private void onResetClicked(View view, View v)
    {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
        dlg.setTitle("Restart");
        dlg.setMessage("Are you sure you want to start over?");
        dlg.setNegativeButton(android.R.string.no, null);
        dlg.setPositiveButton(android.R.string.yes, (dialog, which) -> onResetConfirmed(view, dialog, which));
        dlg.show();
    }

    private void onResetConfirmed(View view, DialogInterface dialog, int which)
    {
        clearForm();

        FloatingActionMenu fabMenu = view.findViewById(R.id.fab_menu);
        fabMenu.close(true);
    }

    /**
     * Tapping a row asks whether to delete it; the position is captured now and used once the user
     * confirms.
     */
    private void onContainerItemClicked(View view, AdapterView parent, View v, int position, long id)
    {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
        dlg.setTitle("Delete");
        dlg.setMessage("Are you sure you want to remove this container?");
        dlg.setNegativeButton(android.R.string.no, null);
        dlg.setPositiveButton(android.R.string.yes, (dialog, which) -> removeContainerConfirmed(position, view, dialog, which));
        dlg.show();
    }

    /**
     * Validates the form, builds the upload request for the current mode and starts
     * ContainerSubmitTask. The progress indicator shown here is hidden again in the task's
     * onPostExecute.
     */
    private final View.OnClickListener saveClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            EditText txtDealer = getView().findViewById(R.id.txtDealer);
            EditText txtRoute = getView().findViewById(R.id.txtRoute);

            if (containerType == ContainerType.Load)
            {
                if (txtDealer.getText().toString().trim().isEmpty())
                {
                    txtDealer.setError("Dealer Required!");
                    txtDealer.requestFocus();
                    return;
                }
                else if (txtRoute.getText().toString().trim().isEmpty())
                {
                    txtRoute.setError("Route Required!");
                    txtRoute.requestFocus();
                    return;
                }
            }

            // Checked after the dealer and route so those errors are reported first; an empty list
            // never reaches the server.
            if (adapter.getCount() == 0)
            {
                AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                dlg.setPositiveButton(android.R.string.ok, null);
                dlg.setTitle("No Containers");
                dlg.setMessage("You have not scanned any containers!");
                dlg.show();

                return;
            }

            ViewHelper.INSTANCE.showProgress(getActivity(), containerList, progressBar, true);

            FloatingActionMenu fabMenu = getView().findViewById(R.id.fab_menu);
            fabMenu.close(true);

            // All three upload objects are filled, but only the one matching containerType is
            // attached to the request below, so the others are discarded.
            ContainerRequest request = new ContainerRequest();
            request.setCUSTOMER_ID(app.getCustomerId());

            ContainerShipmentUpload containerShipmentUpload = new ContainerShipmentUpload();
            containerShipmentUpload.setOriginAlias(app.getLocationAlias());
            containerShipmentUpload.setCustomerId(app.getCustomerId());
            containerShipmentUpload.setDestAlias(txtDealer.getText().toString());


            ContainerReturnedUpload containerReturnedUpload = new ContainerReturnedUpload();
            containerReturnedUpload.setCustomerId(app.getCustomerId());
            containerReturnedUpload.setLocationAlias(app.getLocationAlias());

            ContainerBulkAdd containerBulkAdd = new ContainerBulkAdd();
            containerBulkAdd.setCustomerId(app.getCustomerId());
            containerBulkAdd.setCurrentLocationAlias(app.getLocationAlias());

            for (int index = 0; index < adapter.getCount(); index++)
            {

                ContainerUpload containerUpload = new ContainerUpload();
                // The container type is the first CONTAINER_PREAMBLE_LENGTH characters of the
                // upper-cased serial; with a length of 3, "abc1234" gives type "ABC" and serial
                // "ABC1234".
                containerUpload.setContainerType(adapter.getItem(index).toUpperCase().substring(0, app.getConfiguration().AssetTrackingResponse.getCONTAINER_PREAMBLE_LENGTH()));
                containerUpload.setSerialNumber(adapter.getItem(index).toUpperCase());


                if(containerType == ContainerType.Load)
                {
                    containerShipmentUpload.getContainers().add(containerUpload);
                }
                else if (containerType == ContainerType.Unload)
                {
                    containerReturnedUpload.getContainers().add(containerUpload);
                }
                else if (containerType == ContainerType.Bulk_Add)
                {
                    containerBulkAdd.getContainers().add(containerUpload);
                }
            }

            // The route reference is added in every mode, but it only reaches the server in load
            // mode, where containerShipmentUpload is attached to the request.
            ContainerShipmentReference reference = new ContainerShipmentReference();
            reference.setREFERENCE_TYPE_ID(100031); //Route

            reference.setREFERENCE_NUMBER(txtRoute.getText().toString());
            containerShipmentUpload.getReferences().add(reference);

            if(containerType == ContainerType.Load)
            {
                request.setContainerShipmentUpload(containerShipmentUpload);
            }
            else if (containerType == ContainerType.Unload)
            {
                request.setContainerReturnedUpload(containerReturnedUpload);
            }
            else if (containerType == ContainerType.Bulk_Add)
            {
                request.setContainerBulkAdd(containerBulkAdd);
            }

            ContainerSubmitTask task = new ContainerSubmitTask();
            task.execute(request);
        }
    };

    /**
     * Works out from the serial's first character which counter to decrement before removing the
     * entry, so the label stays consistent with the list; ArrayAdapter.remove refreshes the list
     * itself.
     */
    private void removeContainerConfirmed(int position, View view, DialogInterface dialog, int which)
    {
//Update count
        String firstChar = adapter.getItem(position).substring(0, 1);
        if (firstChar.equalsIgnoreCase("T") || firstChar.equalsIgnoreCase("A"))
        {
            toteCount--;
        }
        else if (firstChar.equalsIgnoreCase("C"))
        {
            cageCount--;
        }

        adapter.remove(adapter.getItem(position));

        TextView lblCount = view.findViewById(R.id.lblCount);
        lblCount.setText(String.format("Totes: %s\nCages: %s", toteCount, cageCount));
    }

    /**
     * Runs when the user agrees to restart a load under a new dealer. clearForm empties the dealer
     * field, so the new dealer is written back afterwards and its colour reset to black, undoing
     * the green a previous valid lookup applied. Because the list is now empty, verifyDealer goes
     * straight to the master-data lookup.
     */
    private void onDealerChangeConfirmed(String dealer, DialogInterface dialog, int which)
    {
        EditText txtDealer = getView().findViewById(R.id.txtDealer);
        clearForm();

        txtDealer.setText(dealer);
        txtDealer.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));

        verifyDealer(dealer);
    }

    /**
     * Resets the list, dealer, route, counters and label, then focuses the dealer field.
     * currentDealer is left unchanged, so it still holds the last dealer sent for lookup.
     */
    private void clearForm()
    {
        adapter.clear();

        EditText txtDealer = getView().findViewById(R.id.txtDealer);
        txtDealer.setText("");

        EditText txtRoute = getView().findViewById(R.id.txtRoute);
        txtRoute.setText("");

        cageCount = 0;
        toteCount = 0;


        TextView lblCount = getView().findViewById(R.id.lblCount);
        lblCount.setText(String.format("Totes: %s\nCages: %s", toteCount, cageCount));

        getView().findViewById(R.id.txtDealer).requestFocus();
    }

    /**
     * Sends the request to the upload call matching the mode and reports the outcome on the UI
     * thread.
     */
    private class ContainerSubmitTask extends AsyncTask<ContainerRequest, Void, ContainerResponse>
    {
        @Override
        protected ContainerResponse doInBackground(ContainerRequest... params)
        {
            if (containerType == ContainerType.Load)
            {
                return WebServiceClient.INSTANCE.uploadContainerShipment(params[0]);
            }
            else if (containerType == ContainerType.Unload)
            {
                return WebServiceClient.INSTANCE.uploadContainerReturned(params[0]);
            }
            else
            {
                // Covers Bulk_Add and any mode other than Load and Unload.
                return WebServiceClient.INSTANCE.bulkAddContainers(params[0]);
            }
        }

        @Override
        protected void onPostExecute(ContainerResponse response)
        {
            // The result can arrive after the fragment has left its activity; in that case
            // getActivity and the views are unavailable, so the result is dropped.
            if (isAdded() && !isDetached())
            {
                ViewHelper.INSTANCE.showProgress(getActivity(), containerList, progressBar, false);
                // A positive error code shows the server message and keeps the list, so the user
                // can retry without rescanning; the attached exception is reported to Crashlytics
                // only when present.
                if (response.getErrorCode() > 0)
                {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                    dlg.setTitle("Error");
                    dlg.setMessage(response.getErrorMessage());
                    dlg.setPositiveButton(android.R.string.ok, null);
                    dlg.show();

                    if (response.getFullException() != null)
                    {
                        FirebaseCrashlytics.getInstance().recordException(response.getFullException());
                    }
                    return;
                }

                // Serials the server rejected come back in CONTAINER_ID_NBRS and are listed one
                // per line. The form is kept here as well, so the listed containers can be removed
                // and the rest resubmitted.
                if (response.CONTAINER_ID_NBRS != null && response.CONTAINER_ID_NBRS.length > 0)
                {
                    StringBuilder errorBuilder = new StringBuilder("Container(s) not valid:");

                    for (String id : response.CONTAINER_ID_NBRS)
                    {
                        errorBuilder.append("\n");
                        errorBuilder.append(id);
                    }

                    AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                    dlg.setTitle("Verify Error");
                    dlg.setMessage(errorBuilder);
                    dlg.setPositiveButton(android.R.string.ok, null);
                    dlg.show();

                    return;
                }

                if (containerType == ContainerType.Load)
                {
                    Snackbar.make(containerList, "Load Shipment Complete!", Snackbar.LENGTH_LONG).show();
                }
                else if (containerType == ContainerType.Unload)
                {
                    Snackbar.make(containerList, "Unload Shipment Complete!", Snackbar.LENGTH_LONG).show();
                }
                else if (containerType == ContainerType.Bulk_Add)
                {
                    Snackbar.make(containerList, "Bulk Add Complete!", Snackbar.LENGTH_LONG).show();
                }

                // The form is cleared only after a fully successful upload.
                clearForm();
            }
        }
    }

    /**
     * There are three outcomes. An empty dealer gets an error. A dealer that differs from the
     * current dealer while containers are listed asks to restart the load, and No puts the
     * current dealer back. Anything else is looked up in master data.
     */
    private void verifyDealer(String dealer)
    {
//Check Dealer ID
        EditText txtDealer = getView().findViewById(R.id.txtDealer);

        // An empty dealer only gets a field error; no lookup is started.
        if (dealer.isEmpty())
        {
            txtDealer.setError("You must enter a dealer!");
        }
        else if (!currentDealer.equalsIgnoreCase(dealer) && adapter.getCount() > 0)
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Load in Progress");
            alert.setMessage("You have already started a load, do you want to restart?");
            // No restores the dealer that the listed containers were scanned under, keeping the
            // list and the dealer consistent.
            alert.setNegativeButton(android.R.string.no, (dialog, which) -> txtDealer.setText(currentDealer));
            alert.setPositiveButton(android.R.string.yes, (dialog, which) -> onDealerChangeConfirmed(dealer, dialog, which));
            alert.show();
        }
        else
        {
            // currentDealer is set before the lookup result is known, so the comparison above uses
            // the dealer last sent for lookup, whether or not it was found.
            currentDealer = dealer;
            MasterDataRequest masterDataRequest = new MasterDataRequest();
            masterDataRequest.setBUSINESS_UNIT_ID(app.getSession().getSelectedBU().getBUSINESS_UNIT_ID());
            masterDataRequest.setCUSTOMER_ID(app.getCustomerId());
            masterDataRequest.setLOCATION_ALIAS(txtDealer.getText().toString().trim());

            BaseActivity activity = (BaseActivity)getActivity();
            // With no connection no lookup runs and no progress indicator is shown; the dealer
            // text stays in its current colour.
            if (activity.hasConnection())
            {
                ViewHelper.INSTANCE.showProgress(getActivity(), containerList, progressBar, true);

                MasterDataTask task = new MasterDataTask();
                task.execute(masterDataRequest);
            }
        }

    }

    /**
     * Entry point for scanned text. In load mode a scan made while the dealer field is empty fills
     * the dealer rather than adding a container.
     */
    protected void onBarcodeScanned(String results)
    {
//Figure out if it contains the preamble and if so send it on
        boolean hasCheckDigit = false;
        boolean ignoreCheckDigit = false;
        // Check-digit handling applies only when the configuration has a "Container" entry; its
        // value decides whether the check digit is ignored.
        if (app.getConfiguration().AssetTrackingResponse.getCHECK_DIGIT_IGNORE_CHECK_DIGIT().containsKey("Container"))
        {
            hasCheckDigit = true;
            ignoreCheckDigit = app.getConfiguration().AssetTrackingResponse.getCHECK_DIGIT_IGNORE_CHECK_DIGIT().get("Container");
        }

        EditText txtDealer = getView().findViewById(R.id.txtDealer);

        if(containerType == ContainerType.Load && txtDealer.getText().toString().isEmpty())
        {
            txtDealer.setText(results);
            verifyDealer(results);
            return;
        }

        int preambleLength = app.getConfiguration().AssetTrackingResponse.getCONTAINER_PREAMBLE_LENGTH();

        // The length test guards the substring. With a preamble length of 3, a 2-character scan is
        // rejected, and "ABC1234" is accepted only if getCONTAINER_PREAMBLE() contains "ABC".
        if (results.length() >= preambleLength
                && app.getConfiguration().AssetTrackingResponse.getCONTAINER_PREAMBLE().contains(results.substring(0, preambleLength)))
        {
            // The check digit is handled before addContainer, so duplicate detection compares the
            // processed serial.
            results = ScanUtils.INSTANCE.processCheckDigit(results, hasCheckDigit, ignoreCheckDigit);

            addContainer(results);
        }
        else
        {
            Snackbar.make(getView(), "Invalid Barcode", Snackbar.LENGTH_LONG).show();
            ViewHelper.INSTANCE.signalError(getActivity());
        }
    }

    /**
     * Looks up the dealer alias in master data and colours or flags the dealer field from the
     * result.
     */
    private class MasterDataTask extends AsyncTask<MasterDataRequest, Void, MasterDataResponse>
    {
        @Override
        protected MasterDataResponse doInBackground(MasterDataRequest... params)
        {

            // Created before the call so the catch block has an object to fill when the web
            // service throws.
            MasterDataResponse response = new MasterDataResponse();
            try
            {
                response = WebServiceClient.INSTANCE.getMasterData(params[0]);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                response.setErrorCode(1);

                // Uses the exception message when there is one, otherwise the full stack trace, so
                // the dialog always shows some detail.
                String errorDetails = "";

                if (ex.getMessage() != null)
                {
                    errorDetails = ex.getMessage();
                }
                else
                {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    ex.printStackTrace(pw);
                    errorDetails = sw.toString();
                }

                response.setFullException(ex);
                response.setErrorMessage("Error: " + errorDetails);
            }

            return response;
        }

        @Override
        protected void onPostExecute(MasterDataResponse response)
        {
            if (isAdded() && !isDetached())
            {
                ViewHelper.INSTANCE.showProgress(getActivity(), containerList, progressBar, false);

                if (response.getErrorCode() == 0)
                {
                    EditText txtDealer = getView().findViewById(R.id.txtDealer);

                    // A valid dealer turns green and focus moves on to the route field; an unknown
                    // dealer gets a field error and keeps focus.
                    if (response.IS_VALID_LOCATION())
                    {
                        txtDealer.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_green_dark));
                        getView().findViewById(R.id.txtRoute).requestFocus();
                    }
                    else
                    {
                        txtDealer.setError("Dealer not found!");
                        txtDealer.requestFocus();
                    }
                }
                else
                {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                    dlg.setTitle("Error");
                    dlg.setMessage(response.getErrorMessage());
                    dlg.setPositiveButton(android.R.string.ok, null);
                    dlg.show();

                    FirebaseCrashlytics.getInstance().recordException(response.getFullException());
                }
            }
        }

        @Override
        protected void onCancelled()
        {
            // Hides the progress indicator even when the lookup is cancelled, so the list is shown
            // again.
            ViewHelper.INSTANCE.showProgress(getActivity(), containerList, progressBar, false);
        }
    }
}
