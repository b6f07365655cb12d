package app.feedback;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Locale;

/**
 * What the feedback screen is opened with: mail subject and address, screenshots to attach (shared
 * through the app's file provider), the reasons to offer, the title colours, the screen language
 * and the place that opened it.
 */
public class FeedbackConfig {
    private String subject;
    private String email;
    private String authority;
    private String title;
    private String resource;
    private Locale locale;
    private ArrayList<Uri> fileList;
    private ArrayList<Integer> feedbackReasonIds;
    private ArrayList<Integer> titleColors;

    public FeedbackConfig(Context context) {
        this.authority = context.getPackageName() + ".provider";
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuthority() {
        return authority;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public ArrayList<Uri> getFileList() {
        return fileList;
    }

    public void setAttachments(ArrayList<Uri> attachments) {
        this.fileList = attachments;
    }

    public ArrayList<Integer> getFeedbackReasonIds() {
        return feedbackReasonIds;
    }

    public ArrayList<Integer> getReasonList() {
        return feedbackReasonIds;
    }

    public void setReasonIds(ArrayList<Integer> reasonIds) {
        this.feedbackReasonIds = reasonIds;
    }

    public ArrayList<Integer> getTitleColors() {
        return titleColors;
    }

    public ArrayList<Integer> getTitleColorList() {
        return titleColors;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.titleColors = colors;
    }
}
