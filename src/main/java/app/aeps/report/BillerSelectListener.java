package app.aeps.report;

import java.util.ArrayList;

import app.aeps.model.BillerInput;
import app.model.Biller;

/** What the bill form hands a biller chosen on the biller sheet to, with the biller's input fields. */
public interface BillerSelectListener {
    void onBillerSelected(Biller biller, ArrayList<BillerInput> inputs);
}
