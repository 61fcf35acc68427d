package app.feature.module.dmt.model;

/** One cached server answer: its raw JSON and when it was stored (ms). */
public class CacheData {
    public String rawData;
    public long timestamp;
}
