/*
 * Opens MainMenu, moves to the sponsor menu and from there to the shop locator, the sponsor
 * directory and their detail screens, reading lists through their adapters and following each
 * screen to the next through the intent it started. The expected names, addresses, coordinates and
 * links between sponsors and shops come from the bundled database, so every test depends on that
 * data. Search is checked by typing into txtSearch, and a row tap is judged by the extras of the
 * intent it sends.
 */
package com.galvovio.vapairs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import model.Shop;
import model.Sponsor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The shop and sponsor directory, driven from MainMenu as a user would, on the prebuilt database.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    /**
     * Set fresh before each test; every test starts from this screen.
     */
    private MainSponsor sponsorMenu;

    @Before
    public void openSponsorMenu() throws Exception {
        // Makes AsyncTasks run inline on the calling thread, so data a screen loads that way is in
        // place as soon as the screen opens.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // Handlers get a null view where a tap would pass the button, so these tests only work
        // while the handlers ignore that argument.
        menu.functSponsor(null);
        sponsorMenu = Screens.open(menu);
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.txtSearch)).setText(text);
        // Idling the main looper runs whatever the text change posted, so the list is filtered
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<String> names(ListView list, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(name.apply((T) list.getAdapter().getItem(i)));
        }
        return names;
    }

    /**
     * Reaches the details of the first listed shop, Cloud Nine Vapes, through the locator as a
     * user would.
     */
    private vapeshopdetails openFirstShop() throws Exception {
        sponsorMenu.functSponsorShopLocator(null);
        sponsorVapeShop locator = Screens.open(sponsorMenu);
        Screens.tapRow((ListView) locator.findViewById(R.id.list), 0);
        return Screens.open(locator);
    }

    @Test
    public void shopLocatorListsSearchesAndOpensAShop() throws Exception {
        sponsorMenu.functSponsorShopLocator(null);
        sponsorVapeShop locator = Screens.open(sponsorMenu);
        ListView list = locator.findViewById(R.id.list);
        // Unfiltered, the locator lists all five shops, ordered by name.
        assertEquals(List.of("Cloud Nine Vapes", "Coil Corner", "Drip Station", "Mist Hub", "Vapor Lab"),
                names(list, Shop::getName));

        // Search ignores case and looks at details too: no shop name contains "quezon", but Mist
        // Hub's address "45 Katipunan Ave, Quezon City" does.
        type(locator, "quezon");
        assertEquals(List.of("Mist Hub"), names(list, Shop::getName));
        // A fragment of a name matches as well, here the end of "Vapor Lab".
        type(locator, "lab");
        assertEquals(List.of("Vapor Lab"), names(list, Shop::getName));
        type(locator, "nowhere");
        assertEquals(0, list.getAdapter().getCount());

        // The filter is set again so that row 0 is Mist Hub: a tapped row is indexed in the
        // filtered list, not the full one.
        type(locator, "quezon");
        Screens.tapRow(list, 0);
        Intent shop = Screens.started(locator);
        assertEquals(vapeshopdetails.class.getName(), shop.getComponent().getClassName());
        // Mist Hub is shop id 2 and is sent with its own address, logo name and coordinates under
        // these keys.
        assertEquals(2, shop.getIntExtra("selectedShop", 0));
        assertEquals("Mist Hub", shop.getStringExtra("shopName"));
        assertEquals("45 Katipunan Ave, Quezon City", shop.getStringExtra("shopLocation"));
        assertEquals("f1", shop.getStringExtra("shopLogo"));
        assertEquals(14.636, shop.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(121.074, shop.getDoubleExtra("longtitude", 0), 1e-9);

        // backPress takes a view like the other handlers and must finish the screen.
        locator.backPress(null);
        assertTrue(locator.isFinishing());
    }

    @Test
    public void sponsorDirectoryListsSearchesAndOpensASponsor() throws Exception {
        sponsorMenu.functSponsorDirectory(null);
        SponsorList directory = Screens.open(sponsorMenu);
        ListView list = directory.findViewById(R.id.listSponsor);
        // Four sponsors, ordered by name.
        assertEquals(List.of("Aurora Liquids", "Bluepeak Mods", "Citrus Cloud Co", "Dragon Coils"),
                names(list, Sponsor::getName));

        // Sponsor search only looks at sponsors: "cloud" finds Citrus Cloud Co, not the shop Cloud
        // Nine Vapes.
        type(directory, "cloud");
        assertEquals(List.of("Citrus Cloud Co"), names(list, Sponsor::getName));
        type(directory, "nothing like it");
        assertEquals(0, list.getAdapter().getCount());

        type(directory, "cloud");
        Screens.tapRow(list, 0);
        Intent sponsor = Screens.started(directory);
        assertEquals(sponsordetails.class.getName(), sponsor.getComponent().getClassName());
        // Citrus Cloud Co is sponsor id 3; the sponsor keys differ from the shop ones, e.g.
        // "selectedsponsor" in lower case.
        assertEquals(3, sponsor.getIntExtra("selectedsponsor", 0));
        assertEquals("Citrus Cloud Co", sponsor.getStringExtra("sponsorName"));
        assertEquals("j2", sponsor.getStringExtra("sponsorLogo"));

        directory.backPress(null);
        assertTrue(directory.isFinishing());
    }

    @Test
    public void sponsorDetailsShowFlavoursAndSwitchToShops() throws Exception {
        sponsorMenu.functSponsorDirectory(null);
        SponsorList directory = Screens.open(sponsorMenu);
        // Row 0 of the unfiltered directory is Aurora Liquids.
        Screens.tapRow((ListView) directory.findViewById(R.id.listSponsor), 0);
        sponsordetails details = Screens.open(directory);

        assertEquals("Aurora Liquids", ((TextView) details.findViewById(R.id.txtSponsorName)).getText().toString());
        assertEquals(R.drawable.cardj0, shadowOf(((ImageView) details.findViewById(R.id.imgShop)).getDrawable()).getCreatedFromResId());
        ListView flavours = details.findViewById(R.id.itemLists);
        ListView shops = details.findViewById(R.id.itemLists2);
        // Flavour rows are maps keyed "names" and "desc", not model objects, so the Map cast and
        // those keys must match what the screen puts in.
        assertEquals(2, flavours.getAdapter().getCount());
        Map<?, ?> first = (Map<?, ?>) flavours.getAdapter().getItem(0);
        assertEquals("Berry Dawn", first.get("names"));
        assertEquals("Mixed berries and cream", first.get("desc"));
        // Details open on the flavour tab, with the shop list hidden as GONE.
        assertEquals(View.GONE, shops.getVisibility());

        // One button toggles the tabs; its background names the tab the next click shows,
        // tabflavors while shops are shown and tabvapeshop while flavours are.
        View switchButton = details.findViewById(R.id.btnSwitch);
        switchButton.performClick();
        assertEquals(View.VISIBLE, shops.getVisibility());
        assertEquals(View.GONE, flavours.getVisibility());
        assertEquals(R.drawable.tabflavors, shadowOf(switchButton.getBackground()).getCreatedFromResId());
        // Aurora Liquids is linked to Cloud Nine Vapes and Mist Hub; the shop details test sees
        // the same link from Cloud Nine Vapes' side.
        assertEquals(List.of("Cloud Nine Vapes", "Mist Hub"), names(shops, Shop::getName));

        // Row 1 is Mist Hub, which must send the same id, address and coordinates as a tap in the
        // locator.
        Screens.tapRow(shops, 1);
        Intent shop = Screens.started(details);
        assertEquals(vapeshopdetails.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("selectedShop", 0));
        assertEquals("45 Katipunan Ave, Quezon City", shop.getStringExtra("shopLocation"));
        assertEquals(14.636, shop.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(121.074, shop.getDoubleExtra("longtitude", 0), 1e-9);

        switchButton.performClick();
        assertEquals(View.GONE, shops.getVisibility());
        assertEquals(View.VISIBLE, flavours.getVisibility());
        assertEquals(R.drawable.tabvapeshop, shadowOf(switchButton.getBackground()).getCreatedFromResId());

        details.backPress(null);
        assertTrue(details.isFinishing());
    }

    @Test
    public void shopDetailsShowSponsorsAndOpenTheMap() throws Exception {
        vapeshopdetails details = openFirstShop();

        assertEquals("Cloud Nine Vapes", ((TextView) details.findViewById(R.id.txtShopName)).getText().toString());
        // A shop's details text is its address, and its sponsor list holds the sponsors linked to
        // it.
        assertEquals("12 Jupiter St, Makati City", ((TextView) details.findViewById(R.id.txtDetails)).getText().toString());
        assertEquals(R.drawable.cardf0, shadowOf(((ImageView) details.findViewById(R.id.imgShop)).getDrawable()).getCreatedFromResId());
        assertEquals(List.of("Aurora Liquids", "Bluepeak Mods"), names((ListView) details.findViewById(R.id.listSponsor), Sponsor::getName));

        // The map intent uses the keys "long" and "lat" rather than the shop intent's "latitude"
        // and "longtitude", plus the shop's name and details for the marker.
        details.findViewById(R.id.btnMap).performClick();
        Intent map = Screens.started(details);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(121.03, map.getDoubleExtra("long", 0), 1e-9);
        assertEquals(14.564, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("Cloud Nine Vapes", map.getStringExtra("shopName"));
        assertEquals("12 Jupiter St, Makati City", map.getStringExtra("shopDetails"));

        details.backPress(null);
        assertTrue(details.isFinishing());
    }

    @Test
    public void mapMarksTheShopAndCentresOnItAtZoom20() throws Exception {
        vapeshopdetails details = openFirstShop();
        details.findViewById(R.id.btnMap).performClick();
        MapsActivity maps = Screens.open(details);
        // A one-element array lets the callback lambda store the map, since a lambda can only
        // capture effectively final locals; the checks read it right after getMapAsync returns, so
        // they rely on the callback having run by then.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);

        // Exactly one marker, at the shop's coordinates, titled with its name and with its address
        // as snippet; the camera centres on the same point at zoom 20.
        assertEquals(1, map[0].markers.size());
        MarkerOptions marker = map[0].markers.get(0);
        assertEquals(14.564, marker.position.latitude, 1e-9);
        assertEquals(121.03, marker.position.longitude, 1e-9);
        assertEquals("Cloud Nine Vapes", marker.title);
        assertEquals("12 Jupiter St, Makati City", marker.snippet);
        assertEquals(14.564, map[0].camera.target.latitude, 1e-9);
        assertEquals(121.03, map[0].camera.target.longitude, 1e-9);
        assertEquals(20f, map[0].camera.zoom, 0f);
    }

    @Test
    public void mainMenuButtonFinishesTheSponsorMenu() {
        // No intent is checked here, only that the sponsor menu finishes.
        sponsorMenu.functSponsorMainMenu(null);
        assertTrue(sponsorMenu.isFinishing());
    }
}
