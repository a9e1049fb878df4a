/*
 * Binds the settings screen layout to typed fields. inflate creates the fragment_settings layout,
 * bind looks up each child view by id, and the constructor keeps the references it finds. bind
 * either returns a binding with every field filled or throws a NullPointerException naming the
 * first id it could not find, so callers never get a partly filled one. The root view doubles as
 * the layout field, and getRoot hands it back to whatever hosts the screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalravia.profile.R;
import com.zalravia.profile.settings.SettingsView;

/**
 * ViewBinding only requires getRoot. Callers read every other field directly.
 */
public final class SettingsBinding implements ViewBinding {

    /**
     * This is the inflated or passed-in root. bind casts it to ConstraintLayout, so a root of
     * another type fails with ClassCastException once the lookups reach that cast.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Fields are declared in the order bind looks them up, so when several views are absent the
     * error names the earliest one here. Each is found by the id of the same name, except
     * fragmentInfoTvCopyEnd and newsletterCheckbox, whose ids use underscores, and layout, which
     * is the root itself.
     */
    @NonNull
    public final SettingsView aiAssistant;

    @NonNull
    public final SettingsView contact;

    @NonNull
    public final SettingsView country;

    @NonNull
    public final SettingsView debug;

    @NonNull
    public final SettingsView dietMp;

    /**
     * The five divider ImageViews are only checked for presence. Nothing in this class reads or
     * changes them, yet bind still fails if any one is absent.
     */
    @NonNull
    public final ImageView dividerBasic;

    @NonNull
    public final ImageView dividerDebug;

    @NonNull
    public final ImageView dividerMealplan;

    @NonNull
    public final ImageView dividerNewsletter;

    @NonNull
    public final ImageView dividerSupport;

    @NonNull
    public final SettingsView exclusion;

    @NonNull
    public final SettingsView faq;

    @NonNull
    public final SettingsView feedback;

    /**
     * Bound from R.id.fragment_info_tv_copyEnd. It is a plain TextView rather than a SettingsView
     * row.
     */
    @NonNull
    public final TextView fragmentInfoTvCopyEnd;

    @NonNull
    public final SettingsView guestPass;

    /**
     * Same object as rootView. bind assigns it from the cast root with no lookup of its own, so it
     * can never be the id named in the missing-view error.
     */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * Looked up right after layout is taken from the root. That cast runs first, so a root that is
     * not a ConstraintLayout fails before language is checked.
     */
    @NonNull
    public final SettingsView language;

    /**
     * A TextView, unlike the SettingsView rows around it, so a row view under this id would fail
     * the cast.
     */
    @NonNull
    public final TextView link;

    @NonNull
    public final SettingsView measurement;

    @NonNull
    public final SettingsView myAccount;

    /**
     * A LinearLayout found by R.id.newsletter. newsletterCheckbox is looked up from the root on
     * its own, not through this container.
     */
    @NonNull
    public final LinearLayout newsletter;

    /**
     * Bound from R.id.newsletter_checkbox. The cast throws ClassCastException if that id belongs
     * to a view that is not a CheckBox.
     */
    @NonNull
    public final CheckBox newsletterCheckbox;

    @NonNull
    public final SettingsView notification;

    @NonNull
    public final SettingsView portion;

    @NonNull
    public final SettingsView privacy;

    @NonNull
    public final SettingsView reminder;

    @NonNull
    public final SettingsView restore;

    /**
     * Section-header TextViews follow. settingBasic and settingSubscription use the singular
     * prefix, and the others use settings; each field must match its layout id exactly for bind to
     * compile.
     */
    @NonNull
    public final TextView settingBasic;

    @NonNull
    public final TextView settingSubscription;

    @NonNull
    public final TextView settingsCooking;

    @NonNull
    public final TextView settingsDebug;

    @NonNull
    public final TextView settingsLegal;

    @NonNull
    public final TextView settingsNewsletter;

    @NonNull
    public final TextView settingsSupport;

    @NonNull
    public final SettingsView shake;

    @NonNull
    public final SettingsView temperature;

    @NonNull
    public final SettingsView terms;

    /**
     * This is the AppCompat Toolbar imported above, not the platform one. A platform Toolbar under
     * this id would fail the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * This is the last view found inside the deep nesting. holder and website are checked after it
     * with a flatter test.
     */
    @NonNull
    public final SettingsView updateToPro;

    /** The column of rows (the settings screen applies the window insets to it). */
    @NonNull
    public final LinearLayout holder;

    /** The website row. */
    @NonNull
    public final SettingsView website;

    public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull SettingsView aiAssistant,
                @NonNull SettingsView contact, @NonNull SettingsView country, @NonNull SettingsView debug,
                @NonNull SettingsView dietMp, @NonNull ImageView dividerBasic, @NonNull ImageView dividerDebug,
                @NonNull ImageView dividerMealplan, @NonNull ImageView dividerNewsletter,
                @NonNull ImageView dividerSupport, @NonNull SettingsView exclusion, @NonNull SettingsView faq,
                @NonNull SettingsView feedback, @NonNull TextView fragmentInfoTvCopyEnd,
                @NonNull SettingsView guestPass, @NonNull ConstraintLayout layout, @NonNull SettingsView language,
                @NonNull TextView link, @NonNull SettingsView measurement, @NonNull SettingsView myAccount,
                @NonNull LinearLayout newsletter, @NonNull CheckBox newsletterCheckbox,
                @NonNull SettingsView notification, @NonNull SettingsView portion, @NonNull SettingsView privacy,
                @NonNull SettingsView reminder, @NonNull SettingsView restore, @NonNull TextView settingBasic,
                @NonNull TextView settingSubscription, @NonNull TextView settingsCooking,
                @NonNull TextView settingsDebug, @NonNull TextView settingsLegal,
                @NonNull TextView settingsNewsletter, @NonNull TextView settingsSupport,
                @NonNull SettingsView shake, @NonNull SettingsView temperature, @NonNull SettingsView terms,
                @NonNull Toolbar toolbar, @NonNull SettingsView updateToPro, @NonNull LinearLayout holder,
                @NonNull SettingsView website) {
        this.rootView = rootView;
        this.aiAssistant = aiAssistant;
        this.contact = contact;
        this.country = country;
        this.debug = debug;
        this.dietMp = dietMp;
        this.dividerBasic = dividerBasic;
        this.dividerDebug = dividerDebug;
        this.dividerMealplan = dividerMealplan;
        this.dividerNewsletter = dividerNewsletter;
        this.dividerSupport = dividerSupport;
        this.exclusion = exclusion;
        this.faq = faq;
        this.feedback = feedback;
        this.fragmentInfoTvCopyEnd = fragmentInfoTvCopyEnd;
        this.guestPass = guestPass;
        this.layout = layout;
        this.language = language;
        this.link = link;
        this.measurement = measurement;
        this.myAccount = myAccount;
        this.newsletter = newsletter;
        this.newsletterCheckbox = newsletterCheckbox;
        this.notification = notification;
        this.portion = portion;
        this.privacy = privacy;
        this.reminder = reminder;
        this.restore = restore;
        this.settingBasic = settingBasic;
        this.settingSubscription = settingSubscription;
        this.settingsCooking = settingsCooking;
        this.settingsDebug = settingsDebug;
        this.settingsLegal = settingsLegal;
        this.settingsNewsletter = settingsNewsletter;
        this.settingsSupport = settingsSupport;
        this.shake = shake;
        this.temperature = temperature;
        this.terms = terms;
        this.toolbar = toolbar;
        this.updateToPro = updateToPro;
        this.holder = holder;
        this.website = website;
    }

    /**
     * Returns rootView, the same object as layout, with the return type narrowed from the
     * interface's View to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must already hold a layout with these ids, such as fragment_settings. The method
     * only looks views up and never inflates or attaches anything.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // id always holds the id of the latest lookup. When a lookup returns null, control drops
        // out of every enclosing if to the end, and id names that view. For example, if dietMp is
        // absent, id stays R.id.dietMp, every later lookup is skipped, and the error reports
        // dietMp's resource name.
        id = R.id.aiAssistant;
        // findChildViewById searches the views under rootView. If a view has this id but a
        // different class, the cast throws ClassCastException instead of taking the missing-view
        // path.
        SettingsView aiAssistant = (SettingsView) ViewBindings.findChildViewById(rootView, id);
        if (aiAssistant != null) {
            id = R.id.contact;
            SettingsView contact = (SettingsView) ViewBindings.findChildViewById(rootView, id);
            if (contact != null) {
                id = R.id.country;
                SettingsView country = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                if (country != null) {
                    id = R.id.debug;
                    SettingsView debug = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                    if (debug != null) {
                        id = R.id.dietMp;
                        SettingsView dietMp = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                        if (dietMp != null) {
                            // Dividers are required too. A layout lacking any one of them fails
                            // bind even though nothing reads them.
                            id = R.id.dividerBasic;
                            ImageView dividerBasic = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (dividerBasic != null) {
                                id = R.id.dividerDebug;
                                ImageView dividerDebug = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (dividerDebug != null) {
                                    id = R.id.dividerMealplan;
                                    ImageView dividerMealplan = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (dividerMealplan != null) {
                                        id = R.id.dividerNewsletter;
                                        ImageView dividerNewsletter = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (dividerNewsletter != null) {
                                            id = R.id.dividerSupport;
                                            ImageView dividerSupport = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (dividerSupport != null) {
                                                id = R.id.exclusion;
                                                SettingsView exclusion = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                if (exclusion != null) {
                                                    id = R.id.faq;
                                                    SettingsView faq = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                    if (faq != null) {
                                                        id = R.id.feedback;
                                                        SettingsView feedback = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                        if (feedback != null) {
                                                            // The id uses underscores while the field is camel
                                                            // case. Renaming the id in the layout means changing
                                                            // this reference, not the field.
                                                            id = R.id.fragment_info_tv_copyEnd;
                                                            TextView fragmentInfoTvCopyEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (fragmentInfoTvCopyEnd != null) {
                                                                id = R.id.guestPass;
                                                                SettingsView guestPass = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                if (guestPass != null) {
                                                                    // The root itself serves as layout and is cast
                                                                    // without a null check. This cast throws
                                                                    // ClassCastException if the root is not a
                                                                    // ConstraintLayout, and it runs only after every
                                                                    // lookup above has succeeded.
                                                                    ConstraintLayout layout = (ConstraintLayout) rootView;

                                                                    id = R.id.language;
                                                                    SettingsView language = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (language != null) {
                                                                        id = R.id.link;
                                                                        TextView link = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (link != null) {
                                                                            id = R.id.measurement;
                                                                            SettingsView measurement = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (measurement != null) {
                                                                                id = R.id.myAccount;
                                                                                SettingsView myAccount = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (myAccount != null) {
                                                                                    id = R.id.newsletter;
                                                                                    LinearLayout newsletter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (newsletter != null) {
                                                                                        // Like fragment_info_tv_copyEnd, this id's spelling
                                                                                        // differs from its field, so the two must be kept
                                                                                        // apart when renaming.
                                                                                        id = R.id.newsletter_checkbox;
                                                                                        CheckBox newsletterCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (newsletterCheckbox != null) {
                                                                                            id = R.id.notification;
                                                                                            SettingsView notification = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (notification != null) {
                                                                                                id = R.id.portion;
                                                                                                SettingsView portion = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (portion != null) {
                                                                                                    id = R.id.privacy;
                                                                                                    SettingsView privacy = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (privacy != null) {
                                                                                                        id = R.id.reminder;
                                                                                                        SettingsView reminder = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (reminder != null) {
                                                                                                            id = R.id.restore;
                                                                                                            SettingsView restore = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (restore != null) {
                                                                                                                id = R.id.settingBasic;
                                                                                                                TextView settingBasic = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (settingBasic != null) {
                                                                                                                    id = R.id.settingSubscription;
                                                                                                                    TextView settingSubscription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (settingSubscription != null) {
                                                                                                                        id = R.id.settingsCooking;
                                                                                                                        TextView settingsCooking = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (settingsCooking != null) {
                                                                                                                            id = R.id.settingsDebug;
                                                                                                                            TextView settingsDebug = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (settingsDebug != null) {
                                                                                                                                id = R.id.settingsLegal;
                                                                                                                                TextView settingsLegal = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (settingsLegal != null) {
                                                                                                                                    id = R.id.settingsNewsletter;
                                                                                                                                    TextView settingsNewsletter = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (settingsNewsletter != null) {
                                                                                                                                        id = R.id.settingsSupport;
                                                                                                                                        TextView settingsSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (settingsSupport != null) {
                                                                                                                                            id = R.id.shake;
                                                                                                                                            SettingsView shake = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (shake != null) {
                                                                                                                                                id = R.id.temperature;
                                                                                                                                                SettingsView temperature = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (temperature != null) {
                                                                                                                                                    id = R.id.terms;
                                                                                                                                                    SettingsView terms = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (terms != null) {
                                                                                                                                                        // The cast targets the AppCompat Toolbar, so the
                                                                                                                                                        // layout must use that class or a subclass of it.
                                                                                                                                                        id = R.id.toolbar;
                                                                                                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (toolbar != null) {
                                                                                                                                                            id = R.id.updateToPro;
                                                                                                                                                            SettingsView updateToPro = (SettingsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (updateToPro != null) {
                                                                                                                                                                // From holder on, the structure changes. holder's
                                                                                                                                                                // result is checked, but website is looked up
                                                                                                                                                                // whatever happened, and both are tested together
                                                                                                                                                                // before building.
                                                                                                                                                                id = R.id.holder;
                                                                                                                                                                LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (holder != null) {
                                                                                                                                                                    // id moves to website only when holder was found. A
                                                                                                                                                                    // missing holder leaves id at R.id.holder, so the
                                                                                                                                                                    // error names holder rather than website.
                                                                                                                                                                    id = R.id.website;
                                                                                                                                                                }
                                                                                                                                                                // Looked up by R.id.website directly, not through
                                                                                                                                                                // id. The generic lookup infers SettingsView from
                                                                                                                                                                // the variable, so a view of the wrong type still
                                                                                                                                                                // fails with ClassCastException at this assignment.
                                                                                                                                                                SettingsView website = ViewBindings.findChildViewById(rootView, R.id.website);
                                                                                                                                                                // Example: if holder is found and website is absent,
                                                                                                                                                                // id is R.id.website, this test fails, and control
                                                                                                                                                                // falls through to the throw with that id. If both
                                                                                                                                                                // are found, the binding is built.
                                                                                                                                                                if (holder != null && website != null) {
                                                                                                                                                                // rootView is cast again for the first argument, and
                                                                                                                                                                // layout is the same object, so the binding's root
                                                                                                                                                                // and layout fields share one instance.
                                                                                                                                                                return new SettingsBinding((ConstraintLayout) rootView, aiAssistant,
                                                                                                                                                                        contact, country, debug, dietMp, dividerBasic, dividerDebug,
                                                                                                                                                                        dividerMealplan, dividerNewsletter, dividerSupport, exclusion,
                                                                                                                                                                        faq, feedback, fragmentInfoTvCopyEnd, guestPass, layout,
                                                                                                                                                                        language, link, measurement, myAccount, newsletter,
                                                                                                                                                                        newsletterCheckbox, notification, portion, privacy, reminder,
                                                                                                                                                                        restore, settingBasic, settingSubscription, settingsCooking,
                                                                                                                                                                        settingsDebug, settingsLegal, settingsNewsletter, settingsSupport,
                                                                                                                                                                        shake, temperature, terms, toolbar, updateToPro,
                                                                                                                                                                        holder, website);
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry name, and it throws Resources.NotFoundException if id is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is caught here, so a layout lacking a required view reaches callers as this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, addView
     * throws NullPointerException.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false still lets a non-null parent supply layout params for the root.
        // Attaching is left to addView below, so bind always receives the inflated root, not the
        // parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // addView places the root as the parent's last child. This happens before bind, so a
            // bind failure still leaves the root attached.
            parent.addView(root);
        }
        // Any required view absent from the freshly inflated layout surfaces here as the
        // NullPointerException from bind.
        return bind(root);
    }
}
