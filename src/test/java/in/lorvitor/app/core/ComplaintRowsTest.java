package in.lorvitor.app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapter.AepsSupportComplaintAdapter;
import app.model.ComplaintItem;

import in.lorvitor.app.R;

/** The complaint rows of the support screens: status colours and blank fields. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintRowsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private AepsSupportComplaintAdapter.ComplaintViewHolder bind(AepsSupportComplaintAdapter adapter, RecyclerView list, int position) {
        AepsSupportComplaintAdapter.ComplaintViewHolder holder = (AepsSupportComplaintAdapter.ComplaintViewHolder)
                adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void statusSetsItsColourAndNullTextShowsBlank() {
        ArrayList<Object> items = new ArrayList<>();
        items.add(new ComplaintItem("12 Mar 2024", "C1", "1", "AEPS", "T9", "2", "Amount debited", "null",
                "1", "Open", null, "agent"));
        items.add(new ComplaintItem("", "C2", "1", "AEPS", "T8", "2", "Other", "x", "2", "inprogress", "", "agent"));
        items.add(new ComplaintItem("", "C3", "1", "AEPS", "T7", "2", "Other", "x", "3", "CLOSED", "Refunded", "agent"));
        AepsSupportComplaintAdapter adapter = new AepsSupportComplaintAdapter(context, items);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));

        AepsSupportComplaintAdapter.ComplaintViewHolder open = bind(adapter, list, 0);
        assertEquals("Open", open.statusText.getText().toString());
        assertEquals(context.getResources().getColor(R.color.colorError), open.statusText.getCurrentTextColor());
        assertEquals("C1", open.complaintIdText.getText().toString());
        // "null" from the server and a missing resolution show as blank
        assertEquals("", open.commentsText.getText().toString());
        assertEquals("", open.resolutionText.getText().toString());

        assertEquals(context.getResources().getColor(R.color.colorWarning),
                bind(adapter, list, 1).statusText.getCurrentTextColor());
        TextView closed = bind(adapter, list, 2).statusText;
        assertEquals(context.getResources().getColor(R.color.colorSuccess), closed.getCurrentTextColor());
    }
}
