/*
 * Inflates the eSIM activation layout once and keeps its views in final fields. inflate builds the
 * detached root, the private constructor looks up each child by id across the whole root, and the
 * nested Toolbar does the same for the toolbar's four views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import my.yes.myyes4g.R;

/**
 * View binding of the eSIM activation screen's layout (activity_esim_activation).
 */
public final class ActivityEsimActivationBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SwitchCompat switchDemoMode;
    public final EditText edtIccId;
    public final EditText edtAmount;
    public final Button btnProceed;
    public final TextView txtLogs;

    /** The screen's toolbar row. */
    public static final class Toolbar {
        public final LinearLayout toolbarLayout;
        public final LinearLayout layoutBack;
        public final ImageView imgBack;
        public final TextView txtTitle;

        /**
         * Searches the screen root passed in, not a toolbar container, so each id resolves to its
         * first match anywhere in the layout.
         */
        Toolbar(View root) {
            toolbarLayout = root.findViewById(R.id.toolbarLayout);
            layoutBack = root.findViewById(R.id.layoutBack);
            imgBack = root.findViewById(R.id.imgBack);
            txtTitle = root.findViewById(R.id.txtTitle);
        }
    }

    /**
     * Private, so inflate is the only entry point; Java findViewById has no null check here, so a
     * missing id leaves its field null.
     */
    private ActivityEsimActivationBinding(LinearLayout root) {
        this.root = root;
        toolbar = new Toolbar(root);
        switchDemoMode = root.findViewById(R.id.switchDemoMode);
        edtIccId = root.findViewById(R.id.edtIccId);
        edtAmount = root.findViewById(R.id.edtAmount);
        btnProceed = root.findViewById(R.id.btnProceed);
        txtLogs = root.findViewById(R.id.txtLogs);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityEsimActivationBinding inflate(LayoutInflater inflater) {
        return new ActivityEsimActivationBinding((LinearLayout) inflater.inflate(R.layout.activity_esim_activation, null, false));
    }
}
