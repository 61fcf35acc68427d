package app.ui;

import java.util.Calendar;

/**
 * The date of birth picker: as {@link FromDateClickListener}, but the latest day offered is 18
 * years back, the youngest age the forms accept.
 */
public class DobClickListener extends FromDateClickListener {

    public DobClickListener(ScreenHost owner) {
        super(owner);
    }

    @Override
    protected long latestDay() {
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -18);
        return latest.getTimeInMillis();
    }
}
