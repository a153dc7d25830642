/*
 * Converts domain app-config models into their storage counterparts through static methods, most
 * of which build a fresh storage object and copy fields across. mapStartPageData is the top of the
 * start-page chain: it maps the top bar and calls mapStartPageLayout, which hands the part list to
 * mapStartPageParts. That method dispatches each part by runtime type to a per-part method, and
 * each per-part method maps its own params object. Auth, favorites, context token, title page,
 * in-app products, custom tabs and banner images have their own mappers, and the trailing wrapper
 * methods only forward to them. No state is kept between calls.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.AppConfigFavorites;
import se.synenia.domain.model.CustomTab;
import se.synenia.domain.model.Expressen;
import se.synenia.domain.model.InAppProducts;
import se.synenia.domain.model.NoAuthModule;
import se.synenia.domain.model.UserPass;
import se.synenia.domain.model.startpage.BannerImage;
import se.synenia.domain.model.startpage.IssueFilter;
import se.synenia.domain.model.startpage.StartPagePart;
import se.synenia.domain.model.startpage.StartPagePartBanner;
import se.synenia.domain.model.startpage.StartPagePartCarousel;
import se.synenia.domain.model.startpage.StartPagePartCarouselLarge;
import se.synenia.domain.model.startpage.StartPagePartCarouselMedium;
import se.synenia.domain.model.startpage.StartPagePartCarouselSmall;
import se.synenia.domain.model.startpage.StartPagePartEmpty;
import se.synenia.domain.model.startpage.StartPagePartHistorical;
import se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.domain.model.startpage.StartPagePartSingleIssue;
import se.synenia.domain.model.startpage.StartPagePartText;
import se.synenia.domain.model.startpage.StartPagePartTitleGroup;
import se.synenia.domain.model.startpage.StartPageTopBar;
import se.synenia.storage.model.appconfig.Auth;
import se.synenia.storage.model.appconfig.ContextToken;
import se.synenia.storage.model.appconfig.Favorites;
import se.synenia.storage.model.appconfig.LatestIssueParams;
import se.synenia.storage.model.appconfig.OAuth2AuthorizationCode;
import se.synenia.storage.model.appconfig.StartPageData;
import se.synenia.storage.model.appconfig.TitlePage;
import se.synenia.storage.model.startpage.CarouselStartPageComponentParams;
import se.synenia.storage.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.storage.model.startpage.TextStartPageComponentParams;
import se.synenia.storage.model.startpage.TitleGroupStartPageComponentParams;
import se.synenia.storage.model.startpage.banner.BannerParams;

/**
 * Class is responsible for mapping domain models to storage models.
 *
 */
public final class AppConfigMapper {

    /**
     * Copies the enabled flag through isEnabled() and the apiUrl field into a new storage token; a
     * null argument throws NullPointerException on the first read.
     */
    public static final ContextToken buildContextToken(se.synenia.domain.model.ContextToken contextToken) {
        ContextToken token = new ContextToken();
        token.enabled = contextToken.isEnabled();
        token.apiUrl = contextToken.apiUrl;
        return token;
    }

    /**
     * Carries over only the titles-enabled flag, passing it to the storage Favorites constructor
     * instead of setting fields one by one.
     */
    public static final se.synenia.storage.model.appconfig.Favorites mapFavorites(AppConfigFavorites favorites) {
        return new se.synenia.storage.model.appconfig.Favorites(favorites.getTitlesEnabled());
    }

    /**
     * Picks the storage auth type from the runtime class of the domain auth. The null check comes
     * after the type checks; this is harmless because instanceof is false for null, so null always
     * reaches that branch and yields null. Any other subtype throws NoWhenBranchMatchedException.
     */
    public static final Auth mapAuth(se.synenia.domain.model.Auth auth) {
        if (auth instanceof Expressen) {
            // A null config maps to a null storage config; otherwise its four values are passed to
            // the storage config constructor in the order shown.
            se.synenia.domain.model.Expressen.Config expressenConfig = ((Expressen) auth).getConfig();
            return new se.synenia.storage.model.appconfig.Expressen(auth.getEnabled(), auth.getShowLogin(),
                    expressenConfig == null ? null : new se.synenia.storage.model.appconfig.Expressen.Config(
                            expressenConfig.getDcrBaseUrl(), expressenConfig.getDcrStaticClientId(),
                            expressenConfig.getDcrStaticClientSecret(), expressenConfig.getSoftwareId()));
        } else if (auth instanceof se.synenia.domain.model.OAuth2AuthorizationCode) {
            // A non-null config must carry a non-null oauth2 object, because getOauth2() is
            // dereferenced three times without a check; the logout URL plus the authorization
            // endpoint, client id and scope are what carry over.
            se.synenia.domain.model.OAuth2AuthorizationCode.Config twcConfig = ((se.synenia.domain.model.OAuth2AuthorizationCode) auth).getConfig();
            return new OAuth2AuthorizationCode(auth.getEnabled(), auth.getShowLogin(), twcConfig == null ? null
                    : new OAuth2AuthorizationCode.Config(twcConfig.getExternalLogoutUrl(),
                            new OAuth2AuthorizationCode.Oauth2(twcConfig.getOauth2().getAuthorizationEndpoint(),
                                    twcConfig.getOauth2().getClientId(), twcConfig.getOauth2().getScope())));
        } else if (auth instanceof se.synenia.domain.model.Spid) {
            // As in the other branches, a null config maps to a null one; a non-null config needs
            // a non-null getOauth2(), from which the public and server client ids are copied next
            // to the API environment.
            se.synenia.domain.model.Spid.Config spidConfig = ((se.synenia.domain.model.Spid) auth).getConfig();
            return new se.synenia.storage.model.appconfig.Spid(auth.getEnabled(), auth.getShowLogin(), spidConfig == null ? null
                    : new se.synenia.storage.model.appconfig.Spid.Config(spidConfig.getApiEnvironment(),
                            new se.synenia.storage.model.appconfig.Spid.Oauth2(spidConfig.getOauth2().getPublicClientId(), spidConfig.getOauth2().getServerClientId())));
        } else if (auth instanceof UserPass) {
            // This auth type has no config, so only the enabled and show-login flags carry over;
            // the NoAuthModule branch below does the same.
            return new se.synenia.storage.model.appconfig.UserPass(auth.getEnabled(), auth.getShowLogin());
        } else if (auth == null) {
            return null;
        } else if (auth instanceof NoAuthModule) {
            return new se.synenia.storage.model.appconfig.NoAuthModule(auth.getEnabled(), auth.getShowLogin());
        } else {
            // Reached only for a non-null auth whose subtype matches none of the branches above.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Walks the parts in order and maps each one through the branch for its runtime type, so the
     * output keeps the input order. For example, [latest-issue header, a part of some other
     * subtype, text] yields a two-element list holding the header and text storage parts. A null
     * list throws NullPointerException at the loop, and an empty list yields an empty list.
     */
    public static final ArrayList<se.synenia.storage.model.startpage.StartPagePart> mapStartPageParts(
            ArrayList<StartPagePart> parts) {
        List<se.synenia.storage.model.startpage.StartPagePart> startPageParts = new ArrayList<>();

        for (StartPagePart part : parts) {
            // Stays null when no branch matches, which includes a null element, and such entries
            // are dropped by the check below.
            se.synenia.storage.model.startpage.StartPagePart partToAdd = null;
            if (part instanceof StartPagePartLatestIssueHeader) {
                partToAdd = mapLatestIssueHeaderPart((StartPagePartLatestIssueHeader) part);
            } else if (part instanceof StartPagePartSingleIssue) {
                partToAdd = mapSingleIssuePart((StartPagePartSingleIssue) part);
            } else if (part instanceof StartPagePartBanner) {
                partToAdd = mapBannerPart((StartPagePartBanner) part);
            } else if (part instanceof StartPagePartText) {
                partToAdd = mapTextPart((StartPagePartText) part);
            } else if (part instanceof StartPagePartCarouselLarge) {
                // The large, medium and small carousel checks come before the plain carousel
                // check. If those types extend StartPagePartCarousel, moving the plain check up
                // would map them all as plain carousels.
                partToAdd = mapCarouselLargePart((StartPagePartCarouselLarge) part);
            } else if (part instanceof StartPagePartCarouselMedium) {
                partToAdd = mapCarouselMediumPart((StartPagePartCarouselMedium) part);
            } else if (part instanceof StartPagePartCarouselSmall) {
                partToAdd = mapCarouselSmallPart((StartPagePartCarouselSmall) part);
            } else if (part instanceof StartPagePartCarousel) {
                partToAdd = mapCarouselPart((StartPagePartCarousel) part);
            } else if (part instanceof StartPagePartTitleGroup) {
                partToAdd = mapTitleGroupPart((StartPagePartTitleGroup) part);
            } else if (part instanceof StartPagePartHistorical) {
                partToAdd = mapHistoricalPart((StartPagePartHistorical) part);
            } else if (part instanceof StartPagePartEmpty) {
                partToAdd = mapEmptyPart((StartPagePartEmpty) part);
            }

            if (partToAdd != null) {
                startPageParts.add(partToAdd);
            }
        }

        // A new ArrayList copy is returned because the signature promises an ArrayList while the
        // working list is typed only as List.
        return new ArrayList<>(startPageParts);
    }

    /**
     * Copies the three colors and the background image, then maps the top bar and the layout; both
     * must be non-null because their mappers read from them without checks.
     */
    public static final StartPageData mapStartPageData(se.synenia.domain.model.StartPageData responseObject) {
        StartPageData startPageData = new StartPageData();
        startPageData.setBackgroundColor(responseObject.getBackgroundColor());
        startPageData.setPrimaryColor(responseObject.getPrimaryColor());
        startPageData.setSecondaryColor(responseObject.getSecondaryColor());
        startPageData.setBackgroundImage(responseObject.getBackgroundImage());
        startPageData.setTopBar(mapStartPageTopBar(responseObject.getTopBar()));
        startPageData.setLayout(mapStartPageLayout(responseObject.getLayout()));
        return startPageData;
    }

    /**
     * Copies the layout type as is and delegates the parts to mapStartPageParts, so the part list
     * must be non-null.
     */
    public static final se.synenia.storage.model.appconfig.StartPageLayout mapStartPageLayout(
            se.synenia.domain.model.StartPageLayout layout) {
        se.synenia.storage.model.appconfig.StartPageLayout startPageLayout
                = new se.synenia.storage.model.appconfig.StartPageLayout();
        startPageLayout.setType(layout.getType());
        startPageLayout.setParts(mapStartPageParts(layout.getParts()));
        return startPageLayout;
    }

    /**
     * Copies the five top-bar fields one to one; a null top bar throws NullPointerException.
     */
    public static final se.synenia.storage.model.startpage.StartPageTopBar mapStartPageTopBar(
            StartPageTopBar tobar) {
        se.synenia.storage.model.startpage.StartPageTopBar startPageTopBar
                = new se.synenia.storage.model.startpage.StartPageTopBar();
        startPageTopBar.backgroundColor = tobar.backgroundColor;
        startPageTopBar.image = tobar.image;
        startPageTopBar.backgroundRevealOnScroll = tobar.backgroundRevealOnScroll;
        startPageTopBar.textColor = tobar.textColor;
        startPageTopBar.hidden = tobar.hidden;
        return startPageTopBar;
    }

    /**
     * Only the image list is carried over, and mapBannerImages throws NullPointerException when
     * that list is null.
     */
    public static final BannerParams mapBannerParams(se.synenia.domain.model.startpage.banner.BannerParams responseObject) {
        BannerParams bannerParams = new BannerParams();
        bannerParams.images = mapBannerImages(responseObject.images);

        return bannerParams;
    }

    /**
     * A null input gives a null output, and an empty list gives an empty list. For two filters,
     * two new storage filters come back in the same order, each with its interval and amount
     * copied.
     */
    public static final List<se.synenia.storage.model.startpage.IssueFilter> mapIssueFilters(List<IssueFilter> filters) {
        List<se.synenia.storage.model.startpage.IssueFilter> issues
                = null;
        if (filters != null) {
            issues = new ArrayList<>();

            for (int i = 0; i < filters.size(); i++) {
                IssueFilter issueFilter = filters.get(i);

                se.synenia.storage.model.startpage.IssueFilter filterIssue
                        = new se.synenia.storage.model.startpage.IssueFilter();
                filterIssue.interval = issueFilter.interval;
                filterIssue.amount = issueFilter.amount;

                issues.add(filterIssue);
            }

            // The collected filters go through CollectionsKt.toList before being returned.
            issues = CollectionsKt.toList(issues);
        }
        return issues;
    }

    /**
     * Copies every carousel setting field by field. Only the issues list is converted element by
     * element, through mapIssueFilters, so a null issues value stays null. The plain, large,
     * medium, small, historical and empty part mappers all share this method.
     */
    public static final CarouselStartPageComponentParams mapCarouselParams(
            se.synenia.domain.model.startpage.CarouselStartPageComponentParams responseObject) {
        CarouselStartPageComponentParams carouselStartPageComponentParams =
                new CarouselStartPageComponentParams();

        carouselStartPageComponentParams.header = responseObject.header;
        carouselStartPageComponentParams.description = responseObject.description;
        carouselStartPageComponentParams.cellHeader = responseObject.cellHeader;
        carouselStartPageComponentParams.cellSubheader = responseObject.cellSubheader;
        carouselStartPageComponentParams.titles = responseObject.titles;
        carouselStartPageComponentParams.useUserPreferredTitle = responseObject.useUserPreferredTitle;
        carouselStartPageComponentParams.showPartsForUserPreferredTitle = responseObject.showPartsForUserPreferredTitle;
        carouselStartPageComponentParams.showInsertsForUserPreferredTitle =
                responseObject.showInsertsForUserPreferredTitle;
        carouselStartPageComponentParams.startIndex = responseObject.startIndex;
        carouselStartPageComponentParams.issueLimit = responseObject.issueLimit;
        carouselStartPageComponentParams.numberOfDays = responseObject.numberOfDays;
        carouselStartPageComponentParams.startDay = responseObject.startDay;
        carouselStartPageComponentParams.issues = mapIssueFilters(responseObject.issues);
        carouselStartPageComponentParams.backgroundColor = responseObject.backgroundColor;
        carouselStartPageComponentParams.backgroundColorCell = responseObject.backgroundColorCell;
        carouselStartPageComponentParams.textColorHeader = responseObject.textColorHeader;
        carouselStartPageComponentParams.textColorDescription = responseObject.textColorDescription;
        carouselStartPageComponentParams.textColorCell = responseObject.textColorCell;
        carouselStartPageComponentParams.textColorCellHeader = responseObject.textColorCellHeader;
        carouselStartPageComponentParams.textColorCellSubheader = responseObject.textColorCellSubheader;
        carouselStartPageComponentParams.size = responseObject.size;
        carouselStartPageComponentParams.showPartsForTitles = responseObject.showPartsForTitles;
        carouselStartPageComponentParams.showInsertsForTitles = responseObject.showInsertsForTitles;
        carouselStartPageComponentParams.useFavoriteTitles = responseObject.useFavoriteTitles;
        carouselStartPageComponentParams.showPartsForFavoriteTitles = responseObject.showPartsForFavoriteTitles;
        carouselStartPageComponentParams.showInsertsForFavoriteTitles = responseObject.showInsertsForFavoriteTitles;
        carouselStartPageComponentParams.showIssueDownloadButton = responseObject.showIssueDownloadButton;
        carouselStartPageComponentParams.countIssuesPerTitle = responseObject.countIssuesPerTitle;
        return carouselStartPageComponentParams;
    }

    /**
     * Mostly copies through getters and setters. The secondary text color is read from the
     * mSecondaryTextColor field, and the button text and download flag are assigned as fields
     * directly.
     */
    public static final LatestIssueParams mapLatestIssueParams(se.synenia.domain.model.LatestIssueParams responseObject) {
        LatestIssueParams latestIssueParams = new LatestIssueParams();
        latestIssueParams.setHeader(responseObject.getHeader());
        latestIssueParams.setSubheader(responseObject.getSubheader());
        latestIssueParams.setTitles(responseObject.getTitles());
        latestIssueParams.setIssueId(responseObject.getIssueId());
        latestIssueParams.setLogotype(responseObject.getLogotype());
        latestIssueParams.setBackgroundColor(responseObject.getBackgroundColor());
        latestIssueParams.setDescriptionBackgroundColor(responseObject.getDescriptionBackgroundColor());
        latestIssueParams.setPrimaryTextColor(responseObject.getPrimaryTextColor());
        latestIssueParams.setSecondaryTextColor(responseObject.mSecondaryTextColor);
        latestIssueParams.setButtonBackroundColor(responseObject.getButtonBackroundColor());
        latestIssueParams.setButtonTextColor(responseObject.getButtonTextColor());
        latestIssueParams.buttonText = responseObject.buttonText;
        latestIssueParams.showIssueDownloadButton = responseObject.showIssueDownloadButton;
        return latestIssueParams;
    }

    /**
     * Flat copy of ten single-issue settings; nothing nested is converted.
     */
    public static final SingleIssueStartPageComponentParams mapSingleIssueParams(
            se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams responseObject
    ) {
        SingleIssueStartPageComponentParams singleIssueStartPageComponentParams =
                new SingleIssueStartPageComponentParams();
        singleIssueStartPageComponentParams.titles = responseObject.titles;
        singleIssueStartPageComponentParams.issueId = responseObject.issueId;
        singleIssueStartPageComponentParams.header = responseObject.header;
        singleIssueStartPageComponentParams.subHeader = responseObject.subHeader;
        singleIssueStartPageComponentParams.backgroundColor = responseObject.backgroundColor;
        singleIssueStartPageComponentParams.textColorHeader = responseObject.textColorHeader;
        singleIssueStartPageComponentParams.textColorSubheader = responseObject.textColorSubheader;
        singleIssueStartPageComponentParams.textColorBody = responseObject.textColorBody;
        singleIssueStartPageComponentParams.buttonColor = responseObject.buttonColor;
        singleIssueStartPageComponentParams.showIssueDownloadButton = responseObject.showIssueDownloadButton;
        return singleIssueStartPageComponentParams;
    }

    /**
     * Flat copy of the text block's header, body and four colors.
     */
    public static final TextStartPageComponentParams mapTextParams(
            se.synenia.domain.model.startpage.TextStartPageComponentParams responseObject
    ) {
        TextStartPageComponentParams textStartPageComponentParams
                = new TextStartPageComponentParams();
        textStartPageComponentParams.header = responseObject.header;
        textStartPageComponentParams.body = responseObject.body;
        textStartPageComponentParams.backgroundColor = responseObject.backgroundColor;
        textStartPageComponentParams.textColorHeader = responseObject.textColorHeader;
        textStartPageComponentParams.textColorBody = responseObject.textColorBody;
        textStartPageComponentParams.separatorColor = responseObject.separatorColor;
        return textStartPageComponentParams;
    }

    /**
     * The spacing values and group types are copied as they are. Both component holders are mapped
     * through mapComponentHolder, which needs each holder to be non-null.
     */
    public static final TitleGroupStartPageComponentParams mapTitleGroupParams(
            se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams responseObject
    ) {
        TitleGroupStartPageComponentParams titleGroupStartPageComponentParams
                = new TitleGroupStartPageComponentParams();
        titleGroupStartPageComponentParams.internalSpacing = responseObject.internalSpacing;
        titleGroupStartPageComponentParams.externalSpacing = responseObject.externalSpacing;
        titleGroupStartPageComponentParams._groupTypes = responseObject._groupTypes;

        titleGroupStartPageComponentParams.primaryComponent = mapComponentHolder(
                responseObject.primaryComponent);
        titleGroupStartPageComponentParams.secondaryComponent = mapComponentHolder(
                responseObject.secondaryComponent);
        return titleGroupStartPageComponentParams;
    }

    /**
     * Copies the holder's name and passes its params object through unchanged, with no conversion
     * into storage types.
     */
    public static final se.synenia.storage.model.startpage.ComponentHolder mapComponentHolder(
            se.synenia.domain.model.startpage.ComponentHolder responseObject) {
        se.synenia.storage.model.startpage.ComponentHolder holder
                = new se.synenia.storage.model.startpage.ComponentHolder();

        holder.name = responseObject.name;
        holder.params = responseObject.params;

        return holder;
    }

    /**
     * A banner part's params go through mapBannerParams, which keeps only the image list.
     */
    public static final se.synenia.storage.model.startpage.StartPagePartBanner mapBannerPart(
            StartPagePartBanner responseObject) {
        se.synenia.storage.model.startpage.StartPagePartBanner startPagePartBanner
                = new se.synenia.storage.model.startpage.StartPagePartBanner();

        startPagePartBanner.params = mapBannerParams(responseObject.params);
        return startPagePartBanner;
    }

    /**
     * The large, medium, small and plain carousel part mappers differ only in the storage type
     * they create, and all of them use mapCarouselParams.
     */
    public static final se.synenia.storage.model.startpage.StartPagePartCarouselLarge mapCarouselLargePart(
            StartPagePartCarouselLarge responseObject) {
        se.synenia.storage.model.startpage.StartPagePartCarouselLarge carouselLarge
                = new se.synenia.storage.model.startpage.StartPagePartCarouselLarge();
        carouselLarge.params = mapCarouselParams(responseObject.params);
        return carouselLarge;
    }

    public static final se.synenia.storage.model.startpage.StartPagePartCarouselMedium mapCarouselMediumPart(
            StartPagePartCarouselMedium responseObject) {
        se.synenia.storage.model.startpage.StartPagePartCarouselMedium carouselMedium
                = new se.synenia.storage.model.startpage.StartPagePartCarouselMedium();
        carouselMedium.params = mapCarouselParams(responseObject.params);
        return carouselMedium;
    }

    public static final se.synenia.storage.model.startpage.StartPagePartCarouselSmall mapCarouselSmallPart(
            StartPagePartCarouselSmall responseObject) {
        se.synenia.storage.model.startpage.StartPagePartCarouselSmall carouselSmall
                = new se.synenia.storage.model.startpage.StartPagePartCarouselSmall();
        carouselSmall.params = mapCarouselParams(responseObject.params);
        return carouselSmall;
    }

    public static final se.synenia.storage.model.startpage.StartPagePartCarousel mapCarouselPart(
            StartPagePartCarousel responseObject) {
        se.synenia.storage.model.startpage.StartPagePartCarousel StartPagePartCarousel
                = new se.synenia.storage.model.startpage.StartPagePartCarousel();
        StartPagePartCarousel.params = mapCarouselParams(responseObject.params);
        return StartPagePartCarousel;
    }

    /**
     * An empty part's params also go through mapCarouselParams, so they must be of the carousel
     * params type this method accepts.
     */
    public static final se.synenia.storage.model.startpage.StartPagePartEmpty mapEmptyPart(
            StartPagePartEmpty responseObject) {
        se.synenia.storage.model.startpage.StartPagePartEmpty StartPagePartEmpty
                = new se.synenia.storage.model.startpage.StartPagePartEmpty();
        StartPagePartEmpty.params = mapCarouselParams(responseObject.params);
        return StartPagePartEmpty;
    }

    /**
     * A historical part's params likewise go through mapCarouselParams.
     */
    public static final se.synenia.storage.model.startpage.StartPagePartHistorical mapHistoricalPart(
            StartPagePartHistorical responseObject) {
        se.synenia.storage.model.startpage.StartPagePartHistorical startPagePartHistorical
                = new se.synenia.storage.model.startpage.StartPagePartHistorical();
        startPagePartHistorical.params = mapCarouselParams(responseObject.params);
        return startPagePartHistorical;
    }

    /**
     * A latest-issue header part's params go through mapLatestIssueParams.
     */
    public static final se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader mapLatestIssueHeaderPart(
            StartPagePartLatestIssueHeader responseObject) {
        se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader latestIssueHeaderPart
                = new se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader();
        latestIssueHeaderPart.params = mapLatestIssueParams(responseObject.params);
        return latestIssueHeaderPart;
    }

    public static final se.synenia.storage.model.startpage.StartPagePartSingleIssue mapSingleIssuePart(
            StartPagePartSingleIssue responseObject
    ) {
        se.synenia.storage.model.startpage.StartPagePartSingleIssue startPagePartSingleIssue
                = new se.synenia.storage.model.startpage.StartPagePartSingleIssue();

        startPagePartSingleIssue.params = mapSingleIssueParams(responseObject.params);
        return startPagePartSingleIssue;
    }

    public static final se.synenia.storage.model.startpage.StartPagePartText mapTextPart(
            StartPagePartText responseObject) {
        se.synenia.storage.model.startpage.StartPagePartText startPagePartText
                = new se.synenia.storage.model.startpage.StartPagePartText();

        startPagePartText.params = mapTextParams(responseObject.params);
        return startPagePartText;
    }

    /**
     * Of the part mappers in this class, only this one copies an id as well as the params.
     */
    public static final se.synenia.storage.model.startpage.StartPagePartTitleGroup mapTitleGroupPart(
            StartPagePartTitleGroup responseObject) {
        se.synenia.storage.model.startpage.StartPagePartTitleGroup startPagePartTitleGroup
                = new se.synenia.storage.model.startpage.StartPagePartTitleGroup();

        startPagePartTitleGroup.id = responseObject.id;
        startPagePartTitleGroup.params = mapTitleGroupParams(responseObject.params);
        return startPagePartTitleGroup;
    }

    /**
     * Builds one storage product per input product with six fields copied, then returns
     * CollectionsKt.toList of the result, which keeps the input order. A null list throws
     * NullPointerException at the loop.
     */
    public static final List<se.synenia.storage.model.appconfig.InAppProducts> mapInAppProducts(
            List<? extends InAppProducts> responseObject) {
        List<se.synenia.storage.model.appconfig.InAppProducts> inApps = new ArrayList<>();
        for (InAppProducts inAppProduct : responseObject) {
            se.synenia.storage.model.appconfig.InAppProducts product
                    = new se.synenia.storage.model.appconfig.InAppProducts();
            product.packageNam = inAppProduct.packageNam;
            product.productName = inAppProduct.productName;
            product.purchaseType = inAppProduct.purchaseType;
            product.purchaseKind = inAppProduct.purchaseKind;
            product.titleIds = inAppProduct.titleIds;
            product.active = inAppProduct.active;
            inApps.add(product);
        }

        return CollectionsKt.toList(inApps);
    }

    /**
     * Copies the size class and source of each image into a new storage image and keeps the input
     * order; an empty list gives an empty list.
     */
    public static final List<se.synenia.storage.model.startpage.BannerImage> mapBannerImages(
            List<? extends BannerImage> responseObject) {
        List<se.synenia.storage.model.startpage.BannerImage> bannerImages
                = new ArrayList<>();
        for (BannerImage image : responseObject) {
            se.synenia.storage.model.startpage.BannerImage bannerImage
                    = new se.synenia.storage.model.startpage.BannerImage();
            bannerImage.sizeClass = image.sizeClass;
            bannerImage.source = image.source;
            bannerImages.add(bannerImage);
        }

        return CollectionsKt.toList(bannerImages);
    }

    /**
     * Copies eight fields per tab into a fresh storage tab in input order. A null list throws
     * NullPointerException, and an empty list gives an empty list.
     */
    public static final List<se.synenia.storage.model.appconfig.CustomTab> mapCustomTabs(
            List<? extends CustomTab> responseObject
    ) {
        List<se.synenia.storage.model.appconfig.CustomTab> tabs = new ArrayList<>();
        for (CustomTab customTab : responseObject) {
            se.synenia.storage.model.appconfig.CustomTab tab
                    = new se.synenia.storage.model.appconfig.CustomTab();
            tab.isEnabled = customTab.isEnabled;
            tab.icon = customTab.icon;
            tab.defaultName = customTab.defaultName;
            tab.nameKey = customTab.nameKey;
            tab.defaultUrl = customTab.defaultUrl;
            tab.urlKey = customTab.urlKey;
            tab.extraHttpHeaders = customTab.extraHttpHeaders;
            tab.shouldShowTopBar = customTab.shouldShowTopBar;

            tabs.add(tab);
        }

        return CollectionsKt.toList(tabs);
    }

    /**
     * Carries over only the enabled flag.
     */
    public static final TitlePage mapTitlePage(se.synenia.domain.model.TitlePage responseObject) {
        TitlePage page = new TitlePage();
        page.enabled = responseObject.enabled;
        return page;
    }

    /**
     * Forwards to buildContextToken unchanged, so the same null rule applies.
     */
    public static final ContextToken mapContextToken(se.synenia.domain.model.ContextToken contextToken) {
        return buildContextToken(contextToken);
    }

    public static final TitlePage mapTitlePageWrapper(se.synenia.domain.model.TitlePage responseObject) {
        return mapTitlePage(responseObject);
    }

    /**
     * Takes a raw List, so the element type is not checked at the call; an element that is not an
     * InAppProducts fails with ClassCastException inside the loop of mapInAppProducts.
     */
    public static final List mapInAppProductList(List responseObject) {
        return mapInAppProducts(responseObject);
    }

    /**
     * Same raw-List forwarding as above: an element that is not a CustomTab fails with
     * ClassCastException inside mapCustomTabs.
     */
    public static final List mapCustomTabList(List responseObject) {
        return mapCustomTabs(responseObject);
    }

    public static final Favorites mapFavoritesWrapper(AppConfigFavorites favorites) {
        return mapFavorites(favorites);
    }

    /**
     * Forwards to mapAuth, so a null auth still yields null and an unmatched subtype still throws.
     */
    public static final Auth mapAuthWrapper(se.synenia.domain.model.Auth auth) {
        return mapAuth(auth);
    }

    public static final StartPageData mapStartPageDataWrapper(se.synenia.domain.model.StartPageData responseObject) {
        return mapStartPageData(responseObject);
    }
}
