/*
 * Converts the app-configuration and start-page objects of the storage model into the matching
 * domain-model objects, mostly by copying fields one at a time into newly constructed domain
 * instances. The to* methods are public aliases that forward to the map* methods. mapStartPageData
 * descends through mapTopBar and mapStartPageLayout into mapStartPageParts. That method picks a
 * mapper for each part by its runtime type, and each part mapper hands its params to a params
 * mapper, so a single call builds the whole start-page tree. Every method is static and the class
 * has no fields, so calls can be made in any order and share no state.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.AppConfigFavorites;
import se.synenia.domain.model.Auth;
import se.synenia.domain.model.ContextToken;
import se.synenia.domain.model.OAuth2AuthorizationCode;
import se.synenia.domain.model.Spid;
import se.synenia.domain.model.StartPageData;
import se.synenia.domain.model.TitlePage;
import se.synenia.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.domain.model.startpage.StartPagePartCarouselLarge;
import se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.domain.model.startpage.StartPagePartText;
import se.synenia.domain.model.startpage.StartPagePartTitleGroup;
import se.synenia.domain.model.startpage.StartPageTopBar;
import se.synenia.domain.model.startpage.banner.BannerParams;
import se.synenia.storage.model.appconfig.CustomTab;
import se.synenia.storage.model.appconfig.Expressen;
import se.synenia.storage.model.appconfig.Favorites;
import se.synenia.storage.model.appconfig.InAppProducts;
import se.synenia.storage.model.appconfig.LatestIssueParams;
import se.synenia.storage.model.appconfig.NoAuthModule;
import se.synenia.storage.model.appconfig.StartPageLayout;
import se.synenia.storage.model.appconfig.UserPass;
import se.synenia.storage.model.startpage.BannerImage;
import se.synenia.storage.model.startpage.ComponentHolder;
import se.synenia.storage.model.startpage.IssueFilter;
import se.synenia.storage.model.startpage.StartPagePart;
import se.synenia.storage.model.startpage.StartPagePartBanner;
import se.synenia.storage.model.startpage.StartPagePartCarousel;
import se.synenia.storage.model.startpage.StartPagePartCarouselMedium;
import se.synenia.storage.model.startpage.StartPagePartCarouselSmall;
import se.synenia.storage.model.startpage.StartPagePartEmpty;
import se.synenia.storage.model.startpage.StartPagePartHistorical;
import se.synenia.storage.model.startpage.StartPagePartSingleIssue;
import se.synenia.storage.model.startpage.TextStartPageComponentParams;
import se.synenia.storage.model.startpage.TitleGroupStartPageComponentParams;

/**
 * Has only static methods and no fields, so each result depends solely on the argument passed to
 * that call.
 */
public final class ModelMapper {

    /**
     * Only params is carried over, through mapLatestIssueParams. That method calls getters on it
     * at once, so the source part's params must be non-null.
     */
    public static final StartPagePartLatestIssueHeader mapLatestIssueHeaderPart(se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader responseObject) {
        StartPagePartLatestIssueHeader startPage = new StartPagePartLatestIssueHeader();

        startPage.params = mapLatestIssueParams(responseObject.params);
        return startPage;
    }

    /**
     * Nothing but params is copied from the source part, and mapCarouselParams builds the domain
     * params.
     */
    public static final StartPagePartCarouselLarge mapCarouselLargePart(se.synenia.storage.model.startpage.StartPagePartCarouselLarge responseObject) {
        StartPagePartCarouselLarge startPage = new StartPagePartCarouselLarge();

        startPage.params = mapCarouselParams(responseObject.params);
        return startPage;
    }

    /**
     * Only the banner params are copied, and mapBannerParams in turn takes just the image list
     * from them.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartBanner mapBannerPart(StartPagePartBanner responseObject) {
        se.synenia.domain.model.startpage.StartPagePartBanner startPage = new se.synenia.domain.model.startpage.StartPagePartBanner();

        startPage.params = mapBannerParams(responseObject.params);
        return startPage;
    }

    /**
     * Only params is copied, converted by mapTextParams.
     */
    public static final StartPagePartText mapTextPart(se.synenia.storage.model.startpage.StartPagePartText responseObject) {
        StartPagePartText startPage = new StartPagePartText();

        startPage.params = mapTextParams(responseObject.params);
        return startPage;
    }

    /**
     * Unlike the other part mappers, this one also copies the part id. Both components of the
     * title group must be present, because mapComponentHolder reads fields from each.
     */
    public static final StartPagePartTitleGroup mapTitleGroupPart(se.synenia.storage.model.startpage.StartPagePartTitleGroup responseObject) {
        StartPagePartTitleGroup startPage = new StartPagePartTitleGroup();
        startPage.id = responseObject.id;
        startPage.params = mapTitleGroupParams(responseObject.params);
        return startPage;
    }

    /**
     * An empty part still carries carousel-shaped params, so it reuses mapCarouselParams exactly
     * as the carousel parts do.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartEmpty mapEmptyPart(StartPagePartEmpty responseObject) {
        se.synenia.domain.model.startpage.StartPagePartEmpty startPage = new se.synenia.domain.model.startpage.StartPagePartEmpty();

        startPage.params = mapCarouselParams(responseObject.params);
        return startPage;
    }

    /**
     * Medium, small, generic and historical parts all share mapCarouselParams; only the domain
     * part type that is constructed differs.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartCarouselMedium mapMediumCarouselPart(StartPagePartCarouselMedium responseObject) {
        se.synenia.domain.model.startpage.StartPagePartCarouselMedium startPage = new se.synenia.domain.model.startpage.StartPagePartCarouselMedium();

        startPage.params = mapCarouselParams(responseObject.params);
        return startPage;
    }

    public static final se.synenia.domain.model.startpage.StartPagePartCarouselSmall mapSmallCarouselPart(StartPagePartCarouselSmall responseObject) {
        se.synenia.domain.model.startpage.StartPagePartCarouselSmall startPage = new se.synenia.domain.model.startpage.StartPagePartCarouselSmall();

        startPage.params = mapCarouselParams(responseObject.params);
        return startPage;
    }


    public static final se.synenia.domain.model.startpage.StartPagePartCarousel mapCarouselPart(StartPagePartCarousel responseObject) {
        se.synenia.domain.model.startpage.StartPagePartCarousel startPage = new se.synenia.domain.model.startpage.StartPagePartCarousel();
        startPage.params = mapCarouselParams(responseObject.params);
        return startPage;
    }


    /**
     * Historical parts also carry carousel params and go through the same mapCarouselParams copy.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartHistorical mapHistoricalPart(StartPagePartHistorical responseObject) {
        se.synenia.domain.model.startpage.StartPagePartHistorical startPage = new se.synenia.domain.model.startpage.StartPagePartHistorical();
        startPage.params = mapCarouselParams(responseObject.params);
        return startPage;
    }

    /**
     * Only params is copied, through mapSingleIssueParams.
     */
    public static final se.synenia.domain.model.startpage.StartPagePartSingleIssue mapSingleIssuePart(StartPagePartSingleIssue responseObject) {
        se.synenia.domain.model.startpage.StartPagePartSingleIssue startPage = new se.synenia.domain.model.startpage.StartPagePartSingleIssue();
        startPage.params = mapSingleIssueParams(responseObject.params);
        return startPage;
    }

    /**
     * The to* methods below each return the result of the matching map* method unchanged, so
     * behaviour on null and failing input is defined by that map* method.
     */
    public static final ContextToken toContextToken(se.synenia.storage.model.appconfig.ContextToken responseObject) {
        return mapContextToken(responseObject);
    }

    public static final TitlePage toTitlePage(se.synenia.storage.model.appconfig.TitlePage responseObject) {
        return mapTitlePage(responseObject);
    }

    /**
     * Takes a raw List, so element types are not checked at compile time. An element that is not a
     * storage InAppProducts fails with ClassCastException inside the loop of mapInAppProducts.
     */
    public static final List toInAppProducts(final List responseObject) {
        return mapInAppProducts(responseObject);
    }

    public static final Auth toAuth(final se.synenia.storage.model.appconfig.Auth responseObject) {
        return mapAuth(responseObject);
    }

    /**
     * Raw List as in toInAppProducts; an element that is not a storage CustomTab fails with
     * ClassCastException in the mapCustomTabs loop.
     */
    public static final List toCustomTabs(final List responseObject) {
        return mapCustomTabs(responseObject);
    }

    public static final AppConfigFavorites toFavorites(final Favorites responseObject) {
        return mapFavorites(responseObject);
    }

    public static final StartPageData toStartPageData(se.synenia.storage.model.appconfig.StartPageData responseObject) {
        return mapStartPageData(responseObject);
    }

    /**
     * Reads enabled through isEnabled() and apiUrl as a field; both go into a new domain
     * ContextToken.
     */
    public static final ContextToken mapContextToken(se.synenia.storage.model.appconfig.ContextToken responseObject) {
        ContextToken contextToken = new ContextToken();
        contextToken.enabled = responseObject.isEnabled();
        contextToken.apiUrl = responseObject.apiUrl;
        return contextToken;
    }

    /**
     * Only the enabled flag is carried over into the new domain TitlePage.
     */
    public static final TitlePage mapTitlePage(se.synenia.storage.model.appconfig.TitlePage responseObject) {
        TitlePage titlePage = new TitlePage();
        titlePage.enabled = responseObject.enabled;
        return titlePage;
    }

    /**
     * Builds a list sized to the input with one new domain product per source element, in the same
     * order. For example, three source products give three entries at indexes 0 to 2. The input
     * must be non-null because size() is called on it first. Values such as titleIds are assigned
     * directly, not rebuilt, so a mutable value there is shared between the source and the domain
     * product.
     */
    public static final List<se.synenia.domain.model.InAppProducts> mapInAppProducts(List<? extends InAppProducts> responseObject) {
        ArrayList<se.synenia.domain.model.InAppProducts> resultList = new ArrayList<>(responseObject.size());

        for (InAppProducts src : responseObject) {
            se.synenia.domain.model.InAppProducts product = new se.synenia.domain.model.InAppProducts();
            product.packageNam = src.packageNam;
            product.productName = src.productName;
            product.purchaseType = src.purchaseType;
            product.purchaseKind = src.purchaseKind;
            product.titleIds = src.titleIds;
            product.active = src.active;
            resultList.add(product);
        }

        return resultList;
    }

    /**
     * Dispatches on the runtime subtype of the storage auth, and the matching branch builds the
     * corresponding domain auth with the same enabled and showLogin flags. A null argument returns
     * null. A non-null subtype that no branch covers throws NoWhenBranchMatchedException.
     */
    public static final Auth mapAuth(se.synenia.storage.model.appconfig.Auth responseObject) {
        Auth auth;
        if (responseObject instanceof Expressen) {
            Expressen.Config config = ((Expressen) responseObject).getConfig();
            // Example: enabled true, showLogin false and no config give a domain Expressen(true,
            // false, null). With a config present, its DCR base URL, static client id, static
            // client secret and software id go into a new domain Config in that argument order.
            auth = new se.synenia.domain.model.Expressen(responseObject.getEnabled(), responseObject.getShowLogin(),
                    config != null ? new se.synenia.domain.model.Expressen.Config(config.getDcrBaseUrl(),
                            config.getDcrStaticClientId(),
                            config.getDcrStaticClientSecret(),
                            config.getSoftwareId()) : null);
        } else if (responseObject instanceof se.synenia.storage.model.appconfig.OAuth2AuthorizationCode) {
            se.synenia.storage.model.appconfig.OAuth2AuthorizationCode.Config config = ((se.synenia.storage.model.appconfig.OAuth2AuthorizationCode) responseObject).getConfig();
            // Whenever config is non-null, getOauth2() is read three times, so the nested oauth2
            // object must also be non-null. The external logout URL and the authorization
            // endpoint, client id and scope keep their order in the domain constructors.
            auth = new OAuth2AuthorizationCode(responseObject.getEnabled(), responseObject.getShowLogin(),
                    config != null ? new OAuth2AuthorizationCode.Config(config.getExternalLogoutUrl(),
                            new OAuth2AuthorizationCode.Oauth2(config.getOauth2().getAuthorizationEndpoint(),
                                    config.getOauth2().getClientId(),
                                    config.getOauth2().getScope())) : null);
        } else if (responseObject instanceof se.synenia.storage.model.appconfig.Spid) {
            se.synenia.storage.model.appconfig.Spid.Config config2 = ((se.synenia.storage.model.appconfig.Spid) responseObject).getConfig();
            // Same shape as the OAuth2 branch: the API environment plus the public and server
            // client ids. A null config gives a null domain config, and a present config needs a
            // non-null oauth2.
            auth = new Spid(responseObject.getEnabled(), responseObject.getShowLogin(),
                    config2 != null ? new Spid.Config(config2.getApiEnvironment(),
                            new Spid.Oauth2(config2.getOauth2().getPublicClientId(), config2.getOauth2().getServerClientId())) : null);
        } else if (responseObject instanceof UserPass) {
            // UserPass carries no config, so only the two flags are passed on.
            auth = new se.synenia.domain.model.UserPass(responseObject.getEnabled(), responseObject.getShowLogin());
        } else if (responseObject != null) {
            // A non-null auth that gets this far must be a NoAuthModule. Any other subtype ends in
            // the exception rather than a silent null, so a new storage auth subtype needs its own
            // branch above.
            if (!(responseObject instanceof NoAuthModule)) {
                throw new NoWhenBranchMatchedException();
            }

            auth = new se.synenia.domain.model.NoAuthModule(responseObject.getEnabled(), responseObject.getShowLogin());
        } else {
            // A null storage auth maps to a null domain auth instead of throwing.
            auth = null;
        }

        return auth;
    }

    /**
     * One new domain tab per source tab, in order, with the same non-null precondition as
     * mapInAppProducts. extraHttpHeaders is assigned directly, so the source and domain tab refer
     * to the same headers value.
     */
    public static final List<se.synenia.domain.model.CustomTab> mapCustomTabs(List<? extends CustomTab> responseObject) {
        ArrayList<se.synenia.domain.model.CustomTab> resultList = new ArrayList<>(responseObject.size());

        for (CustomTab src : responseObject) {
            se.synenia.domain.model.CustomTab tab = new se.synenia.domain.model.CustomTab();
            tab.isEnabled = src.isEnabled;
            tab.icon = src.icon;
            tab.defaultName = src.defaultName;
            tab.nameKey = src.nameKey;
            tab.defaultUrl = src.defaultUrl;
            tab.urlKey = src.urlKey;
            tab.extraHttpHeaders = src.extraHttpHeaders;
            tab.shouldShowTopBar = src.shouldShowTopBar;
            resultList.add(tab);
        }

        return resultList;
    }

    /**
     * Passes titlesEnabled to the AppConfigFavorites constructor; a null argument throws
     * NullPointerException on the getter call.
     */
    public static final AppConfigFavorites mapFavorites(Favorites responseObject) {
        return new AppConfigFavorites(responseObject.getTitlesEnabled());
    }

    /**
     * Copies the three colors and the background image, then maps the top bar and the layout.
     * mapTopBar and mapStartPageLayout both read fields of their argument, so getTopBar() and
     * getLayout() must return non-null values.
     */
    public static final StartPageData mapStartPageData(se.synenia.storage.model.appconfig.StartPageData responseObject) {
        StartPageData startPageData = new StartPageData();
        startPageData.setBackgroundColor(responseObject.getBackgroundColor());
        startPageData.setPrimaryColor(responseObject.getPrimaryColor());
        startPageData.setSecondaryColor(responseObject.getSecondaryColor());
        startPageData.setBackgroundImage(responseObject.getBackgroundImage());
        startPageData.setTopBar(mapTopBar(responseObject.getTopBar()));
        startPageData.setLayout(mapStartPageLayout(responseObject.getLayout()));
        return startPageData;
    }

    /**
     * Copies the layout type and converts the parts. The parts list must be non-null, since
     * mapStartPageParts calls size() on it.
     */
    public static final se.synenia.domain.model.StartPageLayout mapStartPageLayout(StartPageLayout responseObject) {
        se.synenia.domain.model.StartPageLayout startPage = new se.synenia.domain.model.StartPageLayout();
        startPage.setType(responseObject.getType());

        ArrayList<StartPagePart> parts = responseObject.getParts();
        startPage.setParts(mapStartPageParts(parts));
        return startPage;
    }

    /**
     * Converts each part by testing instanceof in a fixed order and calling the first matching
     * part mapper. Because the first match wins, a type that extends a type listed later must keep
     * its branch above its parent's, or it would be mapped as the parent. Example: the input
     * [latest-issue header, part of an unlisted type, banner] yields the two-element list [domain
     * header, domain banner], with order kept.
     */
    public static final ArrayList<se.synenia.domain.model.startpage.StartPagePart> mapStartPageParts(ArrayList<StartPagePart> responseObject) {
        ArrayList<se.synenia.domain.model.startpage.StartPagePart> resultList = new ArrayList<>(responseObject.size());

        for (StartPagePart src : responseObject) {
            se.synenia.domain.model.startpage.StartPagePart current;
            if (src instanceof se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader) {
                current = mapLatestIssueHeaderPart((se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader) src);
            } else if (src instanceof StartPagePartSingleIssue) {
                current = mapSingleIssuePart((StartPagePartSingleIssue) src);
            } else if (src instanceof StartPagePartBanner) {
                current = mapBannerPart((StartPagePartBanner) src);
            } else if (src instanceof se.synenia.storage.model.startpage.StartPagePartText) {
                current = mapTextPart((se.synenia.storage.model.startpage.StartPagePartText) src);
            } else if (src instanceof se.synenia.storage.model.startpage.StartPagePartCarouselLarge) {
                current = mapCarouselLargePart((se.synenia.storage.model.startpage.StartPagePartCarouselLarge) src);
            } else if (src instanceof StartPagePartCarouselMedium) {
                current = mapMediumCarouselPart((StartPagePartCarouselMedium) src);
            } else if (src instanceof StartPagePartCarouselSmall) {
                current = mapSmallCarouselPart((StartPagePartCarouselSmall) src);
            } else if (src instanceof StartPagePartCarousel) {
                current = mapCarouselPart((StartPagePartCarousel) src);
            } else if (src instanceof se.synenia.storage.model.startpage.StartPagePartTitleGroup) {
                current = mapTitleGroupPart((se.synenia.storage.model.startpage.StartPagePartTitleGroup) src);
            } else if (src instanceof StartPagePartHistorical) {
                current = mapHistoricalPart((StartPagePartHistorical) src);
            } else if (src instanceof StartPagePartEmpty) {
                current = mapEmptyPart((StartPagePartEmpty) src);
            } else {
                // A part that matches no branch gets null here; a null element does too, since
                // instanceof is false for null.
                current = null;
            }
            // Parts of an unknown type are left out
            if (current != null) {
                resultList.add(current);
            }
        }

        // Returns a new ArrayList holding the same elements rather than resultList itself.
        return new ArrayList<>(resultList);
    }

    /**
     * Copies the five top-bar settings one field at a time into a new domain StartPageTopBar.
     */
    public static final StartPageTopBar mapTopBar(se.synenia.storage.model.startpage.StartPageTopBar responseObject) {
        StartPageTopBar topBar = new StartPageTopBar();
        topBar.backgroundColor = responseObject.backgroundColor;
        topBar.image = responseObject.image;
        topBar.backgroundRevealOnScroll = responseObject.backgroundRevealOnScroll;
        topBar.textColor = responseObject.textColor;
        topBar.hidden = responseObject.hidden;
        return topBar;
    }

    /**
     * Copies the carousel settings one field at a time. Only issues is rebuilt, through
     * mapIssueFilters; titles and the other values are assigned directly, so object values are
     * shared with the source.
     */
    public static final CarouselStartPageComponentParams mapCarouselParams(se.synenia.storage.model.startpage.CarouselStartPageComponentParams responseObject) {
        CarouselStartPageComponentParams carousel = new CarouselStartPageComponentParams();
        carousel.header = responseObject.header;
        carousel.description = responseObject.description;
        carousel.cellHeader = responseObject.cellHeader;
        carousel.cellSubheader = responseObject.cellSubheader;
        carousel.titles = responseObject.titles;
        carousel.useUserPreferredTitle = responseObject.useUserPreferredTitle;
        carousel.showPartsForUserPreferredTitle = responseObject.showPartsForUserPreferredTitle;
        carousel.showInsertsForUserPreferredTitle = responseObject.showInsertsForUserPreferredTitle;
        carousel.startIndex = responseObject.startIndex;
        carousel.issueLimit = responseObject.issueLimit;
        carousel.numberOfDays = responseObject.numberOfDays;
        carousel.startDay = responseObject.startDay;
        carousel.issues = mapIssueFilters(responseObject.issues);
        carousel.backgroundColor = responseObject.backgroundColor;
        carousel.backgroundColorCell = responseObject.backgroundColorCell;
        carousel.textColorHeader = responseObject.textColorHeader;
        carousel.textColorDescription = responseObject.textColorDescription;
        carousel.textColorCell = responseObject.textColorCell;
        carousel.textColorCellHeader = responseObject.textColorCellHeader;
        carousel.textColorCellSubheader = responseObject.textColorCellSubheader;
        carousel.size = responseObject.size;
        carousel.showPartsForTitles = responseObject.showPartsForTitles;
        carousel.showInsertsForTitles = responseObject.showInsertsForTitles;
        carousel.useFavoriteTitles = responseObject.useFavoriteTitles;
        carousel.showPartsForFavoriteTitles = responseObject.showPartsForFavoriteTitles;
        carousel.showInsertsForFavoriteTitles = responseObject.showInsertsForFavoriteTitles;
        carousel.showIssueDownloadButton = responseObject.showIssueDownloadButton;
        carousel.countIssuesPerTitle = responseObject.countIssuesPerTitle;
        return carousel;
    }

    /**
     * Returns null for a null list instead of failing, unlike the other list mappers here.
     * Otherwise each filter's interval and amount go into a new domain IssueFilter, so two source
     * filters give a two-element list in the same order.
     */
    public static final List<se.synenia.domain.model.startpage.IssueFilter> mapIssueFilters(List<IssueFilter> responseObject) {
        List<se.synenia.domain.model.startpage.IssueFilter> filters;
        if (responseObject != null) {
            ArrayList<se.synenia.domain.model.startpage.IssueFilter> resultList = new ArrayList<>(responseObject.size());

            for (IssueFilter src : responseObject) {
                se.synenia.domain.model.startpage.IssueFilter filter = new se.synenia.domain.model.startpage.IssueFilter();
                filter.interval = src.interval;
                filter.amount = src.amount;
                resultList.add(filter);
            }

            filters = resultList;
        } else {
            filters = null;
        }

        return filters;
    }

    /**
     * Copies the ten single-issue settings field by field; titles is assigned directly rather than
     * rebuilt.
     */
    public static final SingleIssueStartPageComponentParams mapSingleIssueParams(se.synenia.storage.model.startpage.SingleIssueStartPageComponentParams responseObject) {
        SingleIssueStartPageComponentParams part = new SingleIssueStartPageComponentParams();
        part.titles = responseObject.titles;
        part.issueId = responseObject.issueId;
        part.header = responseObject.header;
        part.subHeader = responseObject.subHeader;
        part.backgroundColor = responseObject.backgroundColor;
        part.textColorHeader = responseObject.textColorHeader;
        part.textColorSubheader = responseObject.textColorSubheader;
        part.textColorBody = responseObject.textColorBody;
        part.buttonColor = responseObject.buttonColor;
        part.showIssueDownloadButton = responseObject.showIssueDownloadButton;
        return part;
    }

    /**
     * The spacing values and _groupTypes are assigned directly. The primary and secondary
     * components are each rebuilt by mapComponentHolder, so neither may be null.
     */
    public static final se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams mapTitleGroupParams(TitleGroupStartPageComponentParams responseObject) {
        se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams titleGroup = new se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams();
        titleGroup.internalSpacing = responseObject.internalSpacing;
        titleGroup.externalSpacing = responseObject.externalSpacing;
        titleGroup._groupTypes = responseObject._groupTypes;
        titleGroup.primaryComponent = mapComponentHolder(responseObject.primaryComponent);
        titleGroup.secondaryComponent = mapComponentHolder(responseObject.secondaryComponent);

        return titleGroup;
    }

    /**
     * Copies the name and assigns params as is, so the domain holder refers to the same params
     * value as the source holder.
     */
    public static final se.synenia.domain.model.startpage.ComponentHolder mapComponentHolder(ComponentHolder responseObject) {
        se.synenia.domain.model.startpage.ComponentHolder componentHolder = new se.synenia.domain.model.startpage.ComponentHolder();
        componentHolder.name = responseObject.name;
        componentHolder.params = responseObject.params;
        return componentHolder;
    }

    /**
     * Copies the header, the body and the four color settings into a new domain
     * TextStartPageComponentParams.
     */
    public static final se.synenia.domain.model.startpage.TextStartPageComponentParams mapTextParams(TextStartPageComponentParams responseObject) {
        se.synenia.domain.model.startpage.TextStartPageComponentParams text = new se.synenia.domain.model.startpage.TextStartPageComponentParams();
        text.header = responseObject.header;
        text.body = responseObject.body;
        text.backgroundColor = responseObject.backgroundColor;
        text.textColorHeader = responseObject.textColorHeader;
        text.textColorBody = responseObject.textColorBody;
        text.separatorColor = responseObject.separatorColor;
        return text;
    }

    /**
     * Only the images list is taken from the source params. It must be non-null, because
     * mapBannerImages calls size() on it.
     */
    public static final BannerParams mapBannerParams(se.synenia.storage.model.startpage.banner.BannerParams responseObject) {
        BannerParams banner = new BannerParams();

        List<BannerImage> list = responseObject.images;
        banner.images = mapBannerImages(list);
        return banner;
    }

    /**
     * One new domain image per source image, in order, carrying sizeClass and source.
     */
    public static final List<se.synenia.domain.model.startpage.BannerImage> mapBannerImages(List<? extends BannerImage> responseObject) {
        ArrayList<se.synenia.domain.model.startpage.BannerImage> resultList = new ArrayList<>(responseObject.size());

        for (BannerImage src : responseObject) {
            se.synenia.domain.model.startpage.BannerImage image = new se.synenia.domain.model.startpage.BannerImage();
            image.sizeClass = src.sizeClass;
            image.source = src.source;
            resultList.add(image);
        }

        return resultList;
    }

    /**
     * Copies the latest-issue settings mostly through getters and setters. The secondary text
     * color is read from the mSecondaryTextColor field, and buttonText and showIssueDownloadButton
     * are assigned as fields on both sides.
     */
    public static final se.synenia.domain.model.LatestIssueParams mapLatestIssueParams(LatestIssueParams responseObject) {
        se.synenia.domain.model.LatestIssueParams parts = new se.synenia.domain.model.LatestIssueParams();

        parts.setHeader(responseObject.getHeader());
        parts.setSubheader(responseObject.getSubheader());
        parts.setTitles(responseObject.getTitles());
        parts.setIssueId(responseObject.getIssueId());
        parts.setLogotype(responseObject.getLogotype());
        parts.setBackgroundColor(responseObject.getBackgroundColor());
        parts.setDescriptionBackgroundColor(responseObject.getDescriptionBackgroundColor());
        parts.setPrimaryTextColor(responseObject.getPrimaryTextColor());
        parts.setSecondaryTextColor(responseObject.mSecondaryTextColor);
        parts.setButtonBackroundColor(responseObject.getButtonBackroundColor());
        parts.setButtonTextColor(responseObject.getButtonTextColor());
        parts.buttonText = responseObject.buttonText;
        parts.showIssueDownloadButton = responseObject.showIssueDownloadButton;

        return parts;

    }

}
