package app.ui;

/** The go-to-store card of Amazon Easy Store: a tap checks it and opens the store links, unless they are open already. */
public class GoToStoreClickListener extends RegisterStoreClickListener {

    public GoToStoreClickListener(AmazonEasyStoreHomeFragment fragment) {
        super(fragment, 1);
    }
}
