package app.data;

import java.util.ArrayList;

import app.model.MarketingDocument;

/** A group of documents (keys = field names): the files of the marketing material (items), the agent's shop photos (images). */
public class DocumentEntry {
    public ArrayList<MarketingDocument> items = new ArrayList<>();
    public ArrayList<Attachment> images = new ArrayList<>();
}
