package app.aeps.main;

import app.aeps.sdk.core.model.ChannelInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The Gson type of the channel list the AEPS form caches under "Channel". */
public final class BankListTypeToken extends TypeToken<ArrayList<ChannelInfo>> {
    final AepsMainFragment fragment;

    public BankListTypeToken(AepsMainFragment fragment) {
        this.fragment = fragment;
    }
}
