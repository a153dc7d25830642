/*
 * Converts the app configuration received from the server into the app's domain model, building
 * new domain objects for every nested block and never changing the input. map is the entry point:
 * it copies the top-level fields and hands each nested block to a mapper, often through a one-line
 * wrapper. The start page descends from definition to layout to the list of parts, and each part
 * is sent to its own mapper by its runtime type, which then maps that part's params. All methods
 * are static, keep no shared state and can be called in any order. A required nested object that
 * is null fails through Intrinsics.checkNotNull, which throws NullPointerException with the field
 * name; an unknown part type is dropped, while an unknown auth type throws.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.AppConfigFavorites;
import se.synenia.domain.model.Auth;
import se.synenia.domain.model.ContextToken;
import se.synenia.domain.model.InAppProducts;
import se.synenia.domain.model.LatestIssueParams;
import se.synenia.domain.model.OAuth2AuthorizationCode;
import se.synenia.domain.model.Spid;
import se.synenia.domain.model.StartPageData;
import se.synenia.domain.model.TitlePage;
import se.synenia.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.domain.model.startpage.StartPagePartTitleGroup;
import se.synenia.domain.model.startpage.StartPageTopBar;
import se.synenia.domain.model.startpage.TextStartPageComponentParams;
import se.synenia.domain.model.startpage.banner.BannerParams;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;
import se.synenia.prenlyapi.api.model.appconfig.CustomTab;
import se.synenia.prenlyapi.api.model.appconfig.Definition;
import se.synenia.prenlyapi.api.model.appconfig.Expressen;
import se.synenia.prenlyapi.api.model.appconfig.Favorites;
import se.synenia.prenlyapi.api.model.appconfig.InAppProduct;
import se.synenia.prenlyapi.api.model.appconfig.NoAuthModule;
import se.synenia.prenlyapi.api.model.appconfig.StartPageDefinition;
import se.synenia.prenlyapi.api.model.appconfig.StartPageLayout;
import se.synenia.prenlyapi.api.model.appconfig.UserPass;
import se.synenia.prenlyapi.api.model.startpage.BannerImage;
import se.synenia.prenlyapi.api.model.startpage.ComponentHolder;
import se.synenia.prenlyapi.api.model.startpage.IssueFilter;
import se.synenia.prenlyapi.api.model.startpage.StartPagePart;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartBanner;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarousel;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselLarge;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselMedium;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselSmall;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartEmpty;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartHistorical;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartSingleIssue;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartText;
import se.synenia.prenlyapi.api.model.startpage.TitleGroupStartPageComponentParams;

/**
 * Maps the app config API models to the domain models.
 */
public final class AppConfigMapperKt {
    /**
     * The whole configuration the server sends, as the domain AppConfig. The TO has nothing for
     * appHasLogin, startPageArchive and authoritySettings, so those keep AppConfig's defaults.
     */
    public static final AppConfig map(AppConfigurationTO appConfigurationTO) {
        // Starts from a freshly constructed AppConfig, so any field not assigned below, and the
        // theme colours when the theme block is absent, keep whatever value the constructor set.
        AppConfig appConfig = new AppConfig();
        appConfig.appName = appConfigurationTO.getAppName();
        appConfig.appRating = appConfigurationTO.getAppRating();
        // getArchive() is dereferenced three times with no null check, so the response must carry
        // an archive block; a null one throws NullPointerException before any nested mapper runs.
        appConfig.archiveDatepickerEarliestDate = appConfigurationTO.getArchive().getDatepickerEarliestDate();
        appConfig.appHasIssueSearch = appConfigurationTO.getArchive().getSearchEnabled();
        appConfig.archiveTitleSingleSelect = appConfigurationTO.getArchive().getTitleSingleSelect();
        // Each nested block goes through a thin wrapper that forwards it unchanged to the real
        // mapper further down, so mapAuthConfig ends in mapAuth, mapCustomTabList in
        // mapCustomTabs, and so on.
        appConfig.auth = mapAuthConfig(appConfigurationTO.getAuth());
        appConfig.contextToken = mapContextToken(appConfigurationTO.getContextToken());
        appConfig.customTabs = mapCustomTabList(appConfigurationTO.getCustomPages());
        appConfig.favorites = mapFavoritesConfig(appConfigurationTO.getFavorites());
        appConfig.inAppProducts = mapInAppProductList(appConfigurationTO.getInAppProducts());
        appConfig.mediaHost = appConfigurationTO.getMediaHost();
        appConfig.isSharingEnabled = appConfigurationTO.getSharingEnabled();
        // The start page block, like the archive block, is dereferenced without a check; its
        // definition is then checked field by field inside mapStartPageData.
        appConfig.startPage = mapStartPageDefinition(appConfigurationTO.getStartPage().getDefinition());
        // The id list is assigned by reference, so the domain config and the response object share
        // the same list instance.
        appConfig.titlesWithAds = appConfigurationTO.getTitleIdsWithAds();
        appConfig.titlePage = mapTitlePage(appConfigurationTO.getTitlePage());
        // Theme and its definition are both optional; when either is missing, none of the three
        // colour fields is touched.
        if (appConfigurationTO.getTheme() != null && appConfigurationTO.getTheme().getDefinition() != null) {
            Definition definition = appConfigurationTO.getTheme().getDefinition();
            // Inside a present definition the top bar is not null-checked, so a definition without
            // a top bar throws NullPointerException here, unlike the tab bar below.
            appConfig.topBarBackgroundColor = definition.getTopbar().getBackgroundColor();
            // The tab bar is optional; without it the tab bar background and selected text colour
            // keep their constructed values while the top bar colour is still set.
            if (definition.getTabbar() != null) {
                appConfig.tabBarBackgroundColor = definition.getTabbar().getBackgroundColor();
                appConfig.tabBarSelectedTextColor = definition.getTabbar().getSelectedTextColor();
            }
        }
        return appConfig;
    }

    /**
     * params is required: a part without it fails at the check with the message
     * "responseObject.params" before any title group params are built, and the id has already been
     * copied to an object that is then discarded.
     */
    public static final StartPagePartTitleGroup mapTitleGroupPart(se.synenia.prenlyapi.api.model.startpage.StartPagePartTitleGroup startPagePartTitleGroup) {
        StartPagePartTitleGroup titleGroupPart = new StartPagePartTitleGroup();
        titleGroupPart.id = startPagePartTitleGroup.id;
        TitleGroupStartPageComponentParams titleGroupStartPageComponentParamsParams = startPagePartTitleGroup.params;
        Intrinsics.checkNotNull(titleGroupStartPageComponentParamsParams, "responseObject.params");
        titleGroupPart.params = mapTitleGroupParams(titleGroupStartPageComponentParamsParams);
        return titleGroupPart;
    }

    /**
     * A flat field-by-field copy with no checks; callers must pass a non-null top bar, which
     * mapStartPageData ensures before calling.
     */
    public static final StartPageTopBar mapTopBar(se.synenia.prenlyapi.api.model.startpage.StartPageTopBar startPageTopBar) {
        StartPageTopBar topBar = new StartPageTopBar();
        topBar.backgroundColor = startPageTopBar.backgroundColor;
        topBar.image = startPageTopBar.image;
        topBar.backgroundRevealOnScroll = startPageTopBar.backgroundRevealOnScroll;
        topBar.textColor = startPageTopBar.textColor;
        topBar.hidden = startPageTopBar.hidden;
        return topBar;
    }

    /**
     * Copies the six text and colour fields one to one; no field is checked or converted, so nulls
     * in the response stay null in the domain object.
     */
    public static final TextStartPageComponentParams mapTextParams(se.synenia.prenlyapi.api.model.startpage.TextStartPageComponentParams textStartPageComponentParams) {
        TextStartPageComponentParams params = new TextStartPageComponentParams();
        params.header = textStartPageComponentParams.header;
        params.body = textStartPageComponentParams.body;
        params.backgroundColor = textStartPageComponentParams.backgroundColor;
        params.textColorHeader = textStartPageComponentParams.textColorHeader;
        params.textColorBody = textStartPageComponentParams.textColorBody;
        params.separatorColor = textStartPageComponentParams.separatorColor;
        return params;
    }

    /**
     * Both component holders are required. The primary one is checked and mapped before the
     * secondary one is checked, so a missing secondary component throws after the primary holder
     * has already been built.
     */
    public static final se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams mapTitleGroupParams(TitleGroupStartPageComponentParams titleGroupStartPageComponentParams) {
        se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams mapped = new se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams();
        mapped.internalSpacing = titleGroupStartPageComponentParams.internalSpacing;
        mapped.externalSpacing = titleGroupStartPageComponentParams.externalSpacing;
        // The group types value is assigned by reference, so the response and domain params share
        // it.
        mapped._groupTypes = titleGroupStartPageComponentParams._groupTypes;
        ComponentHolder componentHolderPrimaryComponent = titleGroupStartPageComponentParams.primaryComponent;
        Intrinsics.checkNotNull(componentHolderPrimaryComponent, "responseObject.primaryComponent");
        mapped.primaryComponent = mapComponentHolder(componentHolderPrimaryComponent);
        ComponentHolder componentHolderSecondaryComponent = titleGroupStartPageComponentParams.secondaryComponent;
        Intrinsics.checkNotNull(componentHolderSecondaryComponent, "responseObject.secondaryComponent");
        mapped.secondaryComponent = mapComponentHolder(componentHolderSecondaryComponent);
        return mapped;
    }

    /**
     * The image list is required; a null list fails with "responseObject.images", while an empty
     * list gives a banner with an empty image list.
     */
    public static final BannerParams mapBannerParams(se.synenia.prenlyapi.api.model.startpage.banner.BannerParams bannerParams) {
        BannerParams mapped = new BannerParams();
        List<BannerImage> listImages = bannerParams.images;
        Intrinsics.checkNotNull(listImages, "responseObject.images");
        mapped.images = mapBannerImages(listImages);
        return mapped;
    }

    /**
     * Maps one to one in input order; the list itself must be non-null, since the for-each loop
     * throws NullPointerException on null. An empty list gives an empty result.
     */
    public static final List<InAppProducts> mapInAppProducts(List<? extends InAppProduct> list) {
        // collectionSizeOrDefault returns the real size for any Collection, so for three products
        // the working list starts with capacity 3; the default 10 would only apply to a
        // non-collection iterable.
        Collection<InAppProducts> mappedProducts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (InAppProduct inAppProduct : list) {
            InAppProducts inAppProducts = new InAppProducts();
            inAppProducts.packageNam = inAppProduct.packageName;
            inAppProducts.productName = inAppProduct.productName;
            inAppProducts.purchaseType = inAppProduct.purchaseType;
            inAppProducts.purchaseKind = inAppProduct.purchaseKind;
            // The title id list is assigned by reference, so each domain product shares it with
            // the matching response product.
            inAppProducts.titleIds = inAppProduct.titleIds;
            inAppProducts.active = inAppProduct.active;
            mappedProducts.add(inAppProducts);
        }
        // toList returns a separate read-only list, so the working ArrayList is not exposed to
        // callers.
        return CollectionsKt.toList(mappedProducts);
    }

    /**
     * Picks the domain variant from the runtime subtype of auth. A null auth gives null. A subtype
     * not listed here throws NoWhenBranchMatchedException instead of being skipped. Every variant
     * keeps enabled and showLogin.
     */
    public static final Auth mapAuth(se.synenia.prenlyapi.api.model.appconfig.Auth auth) {
        // Starting from null lets a null auth fall through every instanceof test and return null
        // without reaching the throw.
        Auth mapped = null;
        Expressen.Config expressenConfig;
        se.synenia.prenlyapi.api.model.appconfig.OAuth2AuthorizationCode.Config config;
        se.synenia.prenlyapi.api.model.appconfig.Spid.Config spidConfig;
        if (auth instanceof Expressen) {
            // The config is optional: when getConfig() returns null the domain variant gets a null
            // config; otherwise all four fields are copied across as they are.
            mapped = new se.synenia.domain.model.Expressen(auth.getEnabled(), auth.getShowLogin(), (expressenConfig = ((Expressen) auth).getConfig()) != null ? new se.synenia.domain.model.Expressen.Config(expressenConfig.getDcrBaseUrl(), expressenConfig.getDcrStaticClientId(), expressenConfig.getDcrStaticClientSecret(), expressenConfig.getSoftwareId()) : null);
        } else if (auth instanceof se.synenia.prenlyapi.api.model.appconfig.OAuth2AuthorizationCode) {
            // When a config is present its oauth2 block is read without a null check, so a config
            // without oauth2 throws NullPointerException; the three oauth2 fields are carried into
            // a new nested object.
            mapped = new OAuth2AuthorizationCode(auth.getEnabled(), auth.getShowLogin(), (config = ((se.synenia.prenlyapi.api.model.appconfig.OAuth2AuthorizationCode) auth).getConfig()) != null ? new OAuth2AuthorizationCode.Config(config.getExternalLogoutUrl(), new OAuth2AuthorizationCode.Oauth2(config.getOauth2().getAuthorizationEndpoint(), config.getOauth2().getClientId(), config.getOauth2().getScope())) : null);
        } else if (auth instanceof se.synenia.prenlyapi.api.model.appconfig.Spid) {
            // As in the branch above, a present config must carry oauth2; its two client ids are
            // copied, along with the api environment.
            mapped = new Spid(auth.getEnabled(), auth.getShowLogin(), (spidConfig = ((se.synenia.prenlyapi.api.model.appconfig.Spid) auth).getConfig()) != null ? new Spid.Config(spidConfig.getApiEnvironment(), new Spid.Oauth2(spidConfig.getOauth2().getPublicClientId(), spidConfig.getOauth2().getServerClientId())) : null);
        } else if (auth instanceof UserPass) {
            // This variant and the next one take no config, only the two flags shared by every
            // variant.
            mapped = new se.synenia.domain.model.UserPass(auth.getEnabled(), auth.getShowLogin());
        } else if (auth instanceof NoAuthModule) {
            mapped = new se.synenia.domain.model.NoAuthModule(auth.getEnabled(), auth.getShowLogin());
        } else if (auth != null) {
            // Reached only for a non-null auth of a subtype not tested above, so adding a new auth
            // subtype needs a new branch here or mapping fails.
            throw new NoWhenBranchMatchedException();
        }
        return mapped;
    }

    /**
     * Copies size class and source for each image in input order; a null list throws
     * NullPointerException in the loop, and an empty list gives an empty list.
     */
    public static final List<se.synenia.domain.model.startpage.BannerImage> mapBannerImages(List<? extends BannerImage> list) {
        Collection<se.synenia.domain.model.startpage.BannerImage> mappedImages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (BannerImage bannerImage : list) {
            se.synenia.domain.model.startpage.BannerImage bannerImage2 = new se.synenia.domain.model.startpage.BannerImage();
            bannerImage2.sizeClass = bannerImage.sizeClass;
            bannerImage2.source = bannerImage.source;
            mappedImages.add(bannerImage2);
        }
        return CollectionsKt.toList(mappedImages);
    }

    /**
     * One domain tab per response tab, in input order. Headers come through the getter while the
     * other fields are read directly; the header value is assigned by reference.
     */
    public static final List<se.synenia.domain.model.CustomTab> mapCustomTabs(List<? extends CustomTab> list) {
        Collection<se.synenia.domain.model.CustomTab> mappedTabs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (CustomTab customTab : list) {
            se.synenia.domain.model.CustomTab customTab2 = new se.synenia.domain.model.CustomTab();
            customTab2.isEnabled = customTab.isEnabled;
            customTab2.icon = customTab.icon;
            customTab2.defaultName = customTab.defaultName;
            customTab2.nameKey = customTab.nameKey;
            customTab2.defaultUrl = customTab.defaultUrl;
            customTab2.urlKey = customTab.urlKey;
            customTab2.extraHttpHeaders = customTab.getExtraHttpHeaders();
            customTab2.shouldShowTopBar = customTab.shouldShowTopBar;
            mappedTabs.add(customTab2);
        }
        return CollectionsKt.toList(mappedTabs);
    }

    /**
     * Only the titles-enabled flag is carried over; a null favorites block throws
     * NullPointerException.
     */
    public static final AppConfigFavorites mapFavorites(Favorites favorites) {
        return new AppConfigFavorites(favorites.getTitlesEnabled());
    }

    /**
     * Top bar and layout are required and are checked in that order, so a definition missing both
     * fails on "responseObject.topBar". The colours and background image are optional and passed
     * through unchanged.
     */
    public static final StartPageData mapStartPageData(StartPageDefinition startPageDefinition) {
        StartPageData startPageData = new StartPageData();
        startPageData.setBackgroundColor(startPageDefinition.getBackgroundColor());
        startPageData.setPrimaryColor(startPageDefinition.getPrimaryColor());
        startPageData.setSecondaryColor(startPageDefinition.getSecondaryColor());
        startPageData.setBackgroundImage(startPageDefinition.getBackgroundImage());
        se.synenia.prenlyapi.api.model.startpage.StartPageTopBar startPageTopBarTopBar = startPageDefinition.getTopBar();
        Intrinsics.checkNotNull(startPageTopBarTopBar, "responseObject.topBar");
        startPageData.setTopBar(mapTopBar(startPageTopBarTopBar));
        StartPageLayout startPageLayoutLayout = startPageDefinition.layout;
        Intrinsics.checkNotNull(startPageLayoutLayout, "responseObject.layout");
        startPageData.setLayout(mapStartPageLayout(startPageLayoutLayout));
        return startPageData;
    }

    /**
     * Forwards to copyContextToken unchanged; a null token throws there on the first field read.
     */
    public static final ContextToken mapContextToken(se.synenia.prenlyapi.api.model.appconfig.ContextToken contextToken) {
        return copyContextToken(contextToken);
    }

    public static final TitlePage mapTitlePage(se.synenia.prenlyapi.api.model.appconfig.TitlePage titlePage) {
        return copyTitlePage(titlePage);
    }

    /**
     * Takes a raw List and passes it to the typed mapper, so the compiler does not check the
     * element type; an element that is not an InAppProduct throws ClassCastException when the loop
     * reads it.
     */
    public static final List mapInAppProductList(List list) {
        return mapInAppProducts(list);
    }

    /**
     * Forwards to mapAuth, so a null auth gives null and an unknown subtype throws
     * NoWhenBranchMatchedException.
     */
    public static final Auth mapAuthConfig(se.synenia.prenlyapi.api.model.appconfig.Auth auth) {
        return mapAuth(auth);
    }

    /**
     * Same raw-List forwarding as for products; elements must be CustomTab instances or the loop
     * in mapCustomTabs throws ClassCastException.
     */
    public static final List mapCustomTabList(List list) {
        return mapCustomTabs(list);
    }

    public static final AppConfigFavorites mapFavoritesConfig(Favorites favorites) {
        return mapFavorites(favorites);
    }

    public static final StartPageData mapStartPageDefinition(StartPageDefinition startPageDefinition) {
        return mapStartPageData(startPageDefinition);
    }

    /**
     * Dispatches each part on its runtime type, keeping input order. The three sized carousel
     * types are tested before the plain carousel type, so if they extend it they still reach their
     * own mapper. The input must be non-null, which mapStartPageLayout checks before calling.
     */
    public static final ArrayList<se.synenia.domain.model.startpage.StartPagePart> mapStartPageParts(ArrayList<StartPagePart> arrayList) {
        // Built without an initial capacity because parts of an unknown type are dropped, so the
        // result can be shorter than the input.
        Collection<se.synenia.domain.model.startpage.StartPagePart> mappedParts = new ArrayList<>();
        for (StartPagePart part : arrayList) {
            se.synenia.domain.model.startpage.StartPagePart mappedPart;
            if (part instanceof StartPagePartLatestIssueHeader) {
                mappedPart = mapLatestIssueHeaderPart((StartPagePartLatestIssueHeader) part);
            } else if (part instanceof StartPagePartSingleIssue) {
                mappedPart = mapSingleIssuePart((StartPagePartSingleIssue) part);
            } else if (part instanceof StartPagePartBanner) {
                mappedPart = mapBannerPart((StartPagePartBanner) part);
            } else if (part instanceof StartPagePartText) {
                mappedPart = mapTextPart((StartPagePartText) part);
            } else if (part instanceof StartPagePartCarouselLarge) {
                mappedPart = mapCarouselLargePart((StartPagePartCarouselLarge) part);
            } else if (part instanceof StartPagePartCarouselMedium) {
                mappedPart = mapCarouselMediumPart((StartPagePartCarouselMedium) part);
            } else if (part instanceof StartPagePartCarouselSmall) {
                mappedPart = mapCarouselSmallPart((StartPagePartCarouselSmall) part);
            } else if (part instanceof StartPagePartCarousel) {
                mappedPart = mapCarouselPart((StartPagePartCarousel) part);
            } else if (part instanceof se.synenia.prenlyapi.api.model.startpage.StartPagePartTitleGroup) {
                mappedPart = mapTitleGroupPart((se.synenia.prenlyapi.api.model.startpage.StartPagePartTitleGroup) part);
            } else if (part instanceof StartPagePartHistorical) {
                mappedPart = mapHistoricalPart((StartPagePartHistorical) part);
            } else if (part instanceof StartPagePartEmpty) {
                mappedPart = mapEmptyPart((StartPagePartEmpty) part);
            } else {
                // Parts of an unknown type are left out
                mappedPart = null;
            }
            // mappedPart is null only in the unknown-type branch. For example, [latest issue
            // header, unknown, text] becomes a two-element list of the mapped header and text, in
            // that order.
            if (mappedPart != null) {
                mappedParts.add(mappedPart);
            }
        }
        // The result is a new ArrayList copied from the working list, so callers get a mutable
        // list of the declared ArrayList type.
        return new ArrayList<>(mappedParts);
    }

    /**
     * Unlike the other list mappers, a null list is allowed and gives null rather than an empty
     * list, so a carousel without issue filters keeps a null issues field.
     */
    public static final List<se.synenia.domain.model.startpage.IssueFilter> mapIssueFilters(List<? extends IssueFilter> list) {
        if (list != null) {
            Collection<se.synenia.domain.model.startpage.IssueFilter> mappedFilters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (IssueFilter filter : list) {
                se.synenia.domain.model.startpage.IssueFilter issueFilter = new se.synenia.domain.model.startpage.IssueFilter();
                // Interval and amount are copied unchanged, with no range check; each filter
                // becomes one domain filter in the same position.
                issueFilter.interval = filter.getInterval();
                issueFilter.amount = filter.getAmount();
                mappedFilters.add(issueFilter);
            }
            return CollectionsKt.toList(mappedFilters);
        }
        return null;
    }

    /**
     * enabled is read through isEnabled() and apiUrl straight from the field; only these two
     * values reach the domain token.
     */
    public static final ContextToken copyContextToken(se.synenia.prenlyapi.api.model.appconfig.ContextToken contextToken) {
        ContextToken contextToken2 = new ContextToken();
        contextToken2.enabled = contextToken.isEnabled();
        contextToken2.apiUrl = contextToken.apiUrl;
        return contextToken2;
    }

    /**
     * Most values go through the setters, while the button text and the download-button flag are
     * assigned straight to fields; the secondary text colour is read from the field directly
     * rather than through a getter.
     */
    public static final LatestIssueParams mapLatestIssueParams(se.synenia.prenlyapi.api.model.appconfig.LatestIssueParams latestIssueParams) {
        LatestIssueParams params = new LatestIssueParams();
        params.setHeader(latestIssueParams.getHeader());
        params.setSubheader(latestIssueParams.getSubheader());
        // The titles value is passed on as a reference, so the response and domain params share
        // the same instance.
        params.setTitles(latestIssueParams.getTitles());
        params.setIssueId(latestIssueParams.getIssueId());
        params.setLogotype(latestIssueParams.getLogotype());
        params.setBackgroundColor(latestIssueParams.getBackgroundColor());
        params.setDescriptionBackgroundColor(latestIssueParams.getDescriptionBackgroundColor());
        params.setPrimaryTextColor(latestIssueParams.getPrimaryTextColor());
        params.setSecondaryTextColor(latestIssueParams.mSecondaryTextColor);
        params.setButtonBackroundColor(latestIssueParams.getButtonBackroundColor());
        params.setButtonTextColor(latestIssueParams.getButtonTextColor());
        params.buttonText = latestIssueParams.getButtonText();
        params.showIssueDownloadButton = latestIssueParams.showIssueDownloadButton;
        return params;
    }

    /**
     * The layout type is copied as is, and the parts list is required: a null one fails with
     * "responseObject.parts", while an empty one gives a layout with no parts.
     */
    public static final se.synenia.domain.model.StartPageLayout mapStartPageLayout(StartPageLayout startPageLayout) {
        se.synenia.domain.model.StartPageLayout layout = new se.synenia.domain.model.StartPageLayout();
        layout.setType(startPageLayout.getType());
        ArrayList<StartPagePart> arrayListParts = startPageLayout.getParts();
        Intrinsics.checkNotNull(arrayListParts, "responseObject.parts");
        layout.setParts(mapStartPageParts(arrayListParts));
        return layout;
    }

    /**
     * Carries over only the enabled flag; a null title page throws NullPointerException on that
     * read.
     */
    public static final TitlePage copyTitlePage(se.synenia.prenlyapi.api.model.appconfig.TitlePage titlePage) {
        TitlePage titlePage2 = new TitlePage();
        titlePage2.enabled = titlePage.enabled;
        return titlePage2;
    }

    /**
     * issues is the only field that is converted, through mapIssueFilters; every other value,
     * titles included, is assigned as is, with no defaults or range checks on start index, issue
     * limit, number of days or start day.
     */
    public static final CarouselStartPageComponentParams mapCarouselParams(se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParams) {
        CarouselStartPageComponentParams params = new CarouselStartPageComponentParams();
        params.header = carouselStartPageComponentParams.header;
        params.description = carouselStartPageComponentParams.description;
        params.cellHeader = carouselStartPageComponentParams.cellHeader;
        params.cellSubheader = carouselStartPageComponentParams.cellSubheader;
        params.titles = carouselStartPageComponentParams.titles;
        params.useUserPreferredTitle = carouselStartPageComponentParams.useUserPreferredTitle;
        params.showPartsForUserPreferredTitle = carouselStartPageComponentParams.showPartsForUserPreferredTitle;
        params.showInsertsForUserPreferredTitle = carouselStartPageComponentParams.showInsertsForUserPreferredTitle;
        params.startIndex = carouselStartPageComponentParams.startIndex;
        params.issueLimit = carouselStartPageComponentParams.issueLimit;
        params.numberOfDays = carouselStartPageComponentParams.numberOfDays;
        params.startDay = carouselStartPageComponentParams.startDay;
        // A null filter list stays null here rather than becoming empty.
        params.issues = mapIssueFilters(carouselStartPageComponentParams.issues);
        params.backgroundColor = carouselStartPageComponentParams.backgroundColor;
        params.backgroundColorCell = carouselStartPageComponentParams.backgroundColorCell;
        params.textColorHeader = carouselStartPageComponentParams.textColorHeader;
        params.textColorDescription = carouselStartPageComponentParams.textColorDescription;
        params.textColorCell = carouselStartPageComponentParams.textColorCell;
        params.textColorCellHeader = carouselStartPageComponentParams.textColorCellHeader;
        params.textColorCellSubheader = carouselStartPageComponentParams.textColorCellSubheader;
        params.size = carouselStartPageComponentParams.size;
        params.showPartsForTitles = carouselStartPageComponentParams.showPartsForTitles;
        params.showInsertsForTitles = carouselStartPageComponentParams.showInsertsForTitles;
        params.useFavoriteTitles = carouselStartPageComponentParams.useFavoriteTitles;
        params.showPartsForFavoriteTitles = carouselStartPageComponentParams.showPartsForFavoriteTitles;
        params.showInsertsForFavoriteTitles = carouselStartPageComponentParams.showInsertsForFavoriteTitles;
        params.showIssueDownloadButton = carouselStartPageComponentParams.showIssueDownloadButton;
        params.countIssuesPerTitle = carouselStartPageComponentParams.countIssuesPerTitle;
        return params;
    }

    /**
     * The name is copied and the params value is assigned by reference, so the domain holder and
     * the response holder point to the same params object.
     */
    public static final se.synenia.domain.model.startpage.ComponentHolder mapComponentHolder(ComponentHolder componentHolder) {
        se.synenia.domain.model.startpage.ComponentHolder componentHolder2 = new se.synenia.domain.model.startpage.ComponentHolder();
        componentHolder2.name = componentHolder.name;
        componentHolder2.params = componentHolder.params;
        return componentHolder2;
    }

    /**
     * A flat copy of the single-issue settings with no checks; the titles value is shared by
     * reference with the response object.
     */
    public static final SingleIssueStartPageComponentParams mapSingleIssueParams(se.synenia.prenlyapi.api.model.startpage.SingleIssueStartPageComponentParams singleIssueStartPageComponentParams) {
        SingleIssueStartPageComponentParams params = new SingleIssueStartPageComponentParams();
        params.titles = singleIssueStartPageComponentParams.titles;
        params.issueId = singleIssueStartPageComponentParams.issueId;
        params.header = singleIssueStartPageComponentParams.header;
        params.subHeader = singleIssueStartPageComponentParams.subHeader;
        params.backgroundColor = singleIssueStartPageComponentParams.backgroundColor;
        params.textColorHeader = singleIssueStartPageComponentParams.textColorHeader;
        params.textColorSubheader = singleIssueStartPageComponentParams.textColorSubheader;
        params.textColorBody = singleIssueStartPageComponentParams.textColorBody;
        params.buttonColor = singleIssueStartPageComponentParams.buttonColor;
        params.showIssueDownloadButton = singleIssueStartPageComponentParams.showIssueDownloadButton;
        return params;
    }

    /**
     * Each part mapper below follows the same steps: check that the part's params are non-null,
     * map them with the matching params mapper and wrap them in a new domain part; none of them
     * copies an id.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartBanner mapBannerPart(StartPagePartBanner startPagePartBanner) {
        se.synenia.domain.model.startpage.StartPagePartBanner bannerPart = new se.synenia.domain.model.startpage.StartPagePartBanner();
        se.synenia.prenlyapi.api.model.startpage.banner.BannerParams bannerParamsParams = startPagePartBanner.params;
        Intrinsics.checkNotNull(bannerParamsParams, "responseObject.params");
        bannerPart.params = mapBannerParams(bannerParamsParams);
        return bannerPart;
    }

    /**
     * The plain, large, medium and small carousel parts all map their params through
     * mapCarouselParams; only the domain wrapper type differs.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartCarousel mapCarouselPart(StartPagePartCarousel startPagePartCarousel) {
        se.synenia.domain.model.startpage.StartPagePartCarousel carouselPart = new se.synenia.domain.model.startpage.StartPagePartCarousel();
        se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParamsParams = startPagePartCarousel.params;
        Intrinsics.checkNotNull(carouselStartPageComponentParamsParams, "responseObject.params");
        carouselPart.params = mapCarouselParams(carouselStartPageComponentParamsParams);
        return carouselPart;
    }

    public static final se.synenia.domain.model.startpage.StartPagePartCarouselLarge mapCarouselLargePart(StartPagePartCarouselLarge startPagePartCarouselLarge) {
        se.synenia.domain.model.startpage.StartPagePartCarouselLarge carouselLargePart = new se.synenia.domain.model.startpage.StartPagePartCarouselLarge();
        se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParamsParams = startPagePartCarouselLarge.params;
        Intrinsics.checkNotNull(carouselStartPageComponentParamsParams, "responseObject.params");
        carouselLargePart.params = mapCarouselParams(carouselStartPageComponentParamsParams);
        return carouselLargePart;
    }

    public static final se.synenia.domain.model.startpage.StartPagePartCarouselMedium mapCarouselMediumPart(StartPagePartCarouselMedium startPagePartCarouselMedium) {
        se.synenia.domain.model.startpage.StartPagePartCarouselMedium carouselMediumPart = new se.synenia.domain.model.startpage.StartPagePartCarouselMedium();
        se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParamsParams = startPagePartCarouselMedium.params;
        Intrinsics.checkNotNull(carouselStartPageComponentParamsParams, "responseObject.params");
        carouselMediumPart.params = mapCarouselParams(carouselStartPageComponentParamsParams);
        return carouselMediumPart;
    }

    public static final se.synenia.domain.model.startpage.StartPagePartCarouselSmall mapCarouselSmallPart(StartPagePartCarouselSmall startPagePartCarouselSmall) {
        se.synenia.domain.model.startpage.StartPagePartCarouselSmall carouselSmallPart = new se.synenia.domain.model.startpage.StartPagePartCarouselSmall();
        se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParamsParams = startPagePartCarouselSmall.params;
        Intrinsics.checkNotNull(carouselStartPageComponentParamsParams, "responseObject.params");
        carouselSmallPart.params = mapCarouselParams(carouselStartPageComponentParamsParams);
        return carouselSmallPart;
    }

    /**
     * The empty part also carries carousel params and requires them; a null params field throws
     * here, so it is not a part without content from the mapper's point of view.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartEmpty mapEmptyPart(StartPagePartEmpty startPagePartEmpty) {
        se.synenia.domain.model.startpage.StartPagePartEmpty startPagePartEmpty2 = new se.synenia.domain.model.startpage.StartPagePartEmpty();
        se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParamsParams = startPagePartEmpty.params;
        Intrinsics.checkNotNull(carouselStartPageComponentParamsParams, "responseObject.params");
        startPagePartEmpty2.params = mapCarouselParams(carouselStartPageComponentParamsParams);
        return startPagePartEmpty2;
    }

    /**
     * Historical parts reuse the carousel params mapping as well, so any change to
     * mapCarouselParams affects historical, empty and every carousel part.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartHistorical mapHistoricalPart(StartPagePartHistorical startPagePartHistorical) {
        se.synenia.domain.model.startpage.StartPagePartHistorical historicalPart = new se.synenia.domain.model.startpage.StartPagePartHistorical();
        se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParamsParams = startPagePartHistorical.params;
        Intrinsics.checkNotNull(carouselStartPageComponentParamsParams, "responseObject.params");
        historicalPart.params = mapCarouselParams(carouselStartPageComponentParamsParams);
        return historicalPart;
    }

    /**
     * The latest-issue header uses the appconfig LatestIssueParams model rather than a start page
     * params type, and maps it through mapLatestIssueParams.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader mapLatestIssueHeaderPart(StartPagePartLatestIssueHeader startPagePartLatestIssueHeader) {
        se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader latestIssueHeaderPart = new se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader();
        se.synenia.prenlyapi.api.model.appconfig.LatestIssueParams latestIssueParamsParams = startPagePartLatestIssueHeader.params;
        Intrinsics.checkNotNull(latestIssueParamsParams, "responseObject.params");
        latestIssueHeaderPart.params = mapLatestIssueParams(latestIssueParamsParams);
        return latestIssueHeaderPart;
    }

    /**
     * Requires params like the other parts; the single issue settings are then copied by
     * mapSingleIssueParams.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartSingleIssue mapSingleIssuePart(StartPagePartSingleIssue startPagePartSingleIssue) {
        se.synenia.domain.model.startpage.StartPagePartSingleIssue singleIssuePart = new se.synenia.domain.model.startpage.StartPagePartSingleIssue();
        se.synenia.prenlyapi.api.model.startpage.SingleIssueStartPageComponentParams singleIssueStartPageComponentParamsParams = startPagePartSingleIssue.params;
        Intrinsics.checkNotNull(singleIssueStartPageComponentParamsParams, "responseObject.params");
        singleIssuePart.params = mapSingleIssueParams(singleIssueStartPageComponentParamsParams);
        return singleIssuePart;
    }

    /**
     * Requires params, then copies the text fields through mapTextParams.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartText mapTextPart(StartPagePartText startPagePartText) {
        se.synenia.domain.model.startpage.StartPagePartText textPart = new se.synenia.domain.model.startpage.StartPagePartText();
        se.synenia.prenlyapi.api.model.startpage.TextStartPageComponentParams textStartPageComponentParamsParams = startPagePartText.params;
        Intrinsics.checkNotNull(textStartPageComponentParamsParams, "responseObject.params");
        textPart.params = mapTextParams(textStartPageComponentParamsParams);
        return textPart;
    }
}
