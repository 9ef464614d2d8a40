/*
 * Tests drive the page-replacement window through Swing. Each test sets options on the
 * PrikazStrategijeZamjeneStranica panel, picks a strategy and an access mode in the two combo
 * boxes, types requests and clicks "Pokreni". It then waits until that button is enabled again and
 * reads the panel's private fields by reflection. Message dialogs are found by title and confirmed
 * so the test thread can go on.
 */
package draririo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pomoc.Sucelje.*;

import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Poslovi 13 do 18: kroz prozor StrategijeZamjeneStranica, s opcijama 3 okvira, 8 stranica
 * veličine 50, bez prikaza korak po korak.
 */
public class StrategijeZamjeneStranicaTest {

	/**
	 * Thirteen requests, so after a full run the last fetch index is 12. All request indices in
	 * the comments below count from 0 in this string.
	 */
	private static final String NIZ = "7 0 1 2 0 3 0 4 2 3 0 3 2";

	private StrategijeZamjeneStranica prozor;
	private PrikazStrategijeZamjeneStranica prikaz;

	@Before
	public void otvori() {
		// The window is built on the EDT, and its panel is looked up once per test so later calls
		// can reach it directly.
		prozor = naEDT(StrategijeZamjeneStranica::new);
		prikaz = nadji(prozor.getContentPane(), PrikazStrategijeZamjeneStranica.class);
	}

	@After
	public void zatvori() {
		zatvoriSve();
	}

	/**
	 * Three frames, eight pages of size 50, with no step-by-step display. With pauza true the run
	 * stops after each step until "Nastavi" is pressed.
	 */
	private void opcije(boolean nulaJePocetna, boolean pauza) {
		naEDT(() -> {
			prikaz.postaviBrojOkvira(3);
			prikaz.postaviMaksimalniBrojStranica(8);
			prikaz.postaviVelicinuStranice(50);
			prikaz.postaviNulaJePocetna(nulaJePocetna);
			prikaz.postaviPrikazKorakPoKorak(false);
			prikaz.postaviPauzuNakonKoraka(pauza);
		});
	}

	private void odaberi(int strategija, int pristup) {
		// The combo boxes come back in the order they were added, so index 0 is the strategy and
		// index 1 is the access mode.
		List<JComboBox> izbori = sve(prozor.getContentPane(), JComboBox.class);
		naEDT(() -> {
			izbori.get(0).setSelectedIndex(strategija);
			izbori.get(1).setSelectedIndex(pristup);
		});
	}

	private void pokreni(String niz) {
		naEDT(() -> nadji(prozor.getContentPane(), JTextField.class).setText(niz));
		// The click is queued rather than awaited because it may open a modal message dialog,
		// which would block invokeAndWait.
		klikniKasnije(prozor.getContentPane(), "Pokreni");
	}

	private void cekajKraj() {
		// "Pokreni" becomes enabled again when a run ends or is rejected, so that is the sign to
		// go on.
		cekaj(() -> gumb(prozor.getContentPane(), "Pokreni").isEnabled(), 20000);
	}

	private Object stanje(String ime) {
		return naEDT(() -> polje(prikaz, ime));
	}

	private int[] okviri() {
		// Only cells 1 to 3 of the current frame column are compared, one per frame. Cell 0 is
		// left out.
		return Arrays.copyOfRange((int[]) stanje("trenutnaTablicaOkvira"), 1, 4);
	}

	@Test
	public void opcijeSePostavljajuKrozDijalogAKriviBrojNistaNeMijenja() {
		klikniKasnije(prozor.getContentPane(), "Opcije...");
		JDialog dijalog = dijalog("Unesite opcije prikaza:");
		List<JTextField> polja = sve(dijalog.getContentPane(), JTextField.class);
		naEDT(() -> {
			// The text fields are, in order, frame count, maximum page count and page size.
			polja.get(0).setText("4");
			polja.get(1).setText("12");
			polja.get(2).setText("64");
			gumb(dijalog.getContentPane(), "korak po korak").setSelected(false);
			gumb(dijalog.getContentPane(), "pauziranje nakon koraka").setSelected(true);
			nadji(dijalog.getContentPane(), JComboBox.class).setSelectedIndex(0);
		});
		potvrdi(dijalog);
		assertEquals(4, prikaz.dajBrojOkvira());
		assertEquals(12, prikaz.dajMaksimalniBrojStranica());
		assertEquals(64, prikaz.dajVelicinuStranice());
		assertFalse(prikaz.dajPrikazKorakPoKorak());
		assertTrue(prikaz.dajPauzuNakonKoraka());
		assertTrue(prikaz.dajNulaJePocetna());

		klikniKasnije(prozor.getContentPane(), "Opcije...");
		JDialog drugi = dijalog("Unesite opcije prikaza:");
		naEDT(() -> {
			// "3.5" is not an integer, so the whole entry is rejected. This includes the checkbox
			// just set, as the later step-by-step assertion shows.
			sve(drugi.getContentPane(), JTextField.class).get(0).setText("3.5");
			nadji(drugi.getContentPane(), JCheckBox.class).setSelected(true);
		});
		potvrdi(drugi);
		assertEquals("Nepravilno ste unijeli brojeve.", potvrdi(dijalog("Poruka sustava")));
		assertEquals(4, prikaz.dajBrojOkvira());
		assertFalse(prikaz.dajPrikazKorakPoKorak());
	}

	@Test
	public void svakaStrategijaBrojiPromasajeISvojuTablicu() {
		opcije(true, false);
		// Expected misses and final frame contents for strategy indices 0 to 4, all on the same
		// string with three frames.
		int[] promasaja = {10, 9, 7, 8, 9};
		int[][] kraj = {{0, 2, 3}, {0, 3, 2}, {2, 0, 3}, {3, 0, 2}, {3, 2, 0}};
		for (int s = 0; s < 5; s++) {
			odaberi(s, 0);
			pokreni(NIZ);
			cekajKraj();
			assertEquals(12, prikaz.dajTrenutniDohvat());
			assertEquals(promasaja[s], stanje("brojPromasaja"));
			assertArrayEquals(kraj[s], okviri());
		}
		// Vlastita tablica zadnjeg pokretanja svake strategije.
		odaberi(0, 0);
		pokreni(NIZ);
		cekajKraj();
		// The FIFO queue ends holding the pages 2, 3 and 0.
		assertEquals(Arrays.asList(2, 3, 0), stanje("fifo"));
		odaberi(1, 0);
		pokreni(NIZ);
		cekajKraj();
		// Each entry is the number of requests since that page was last used, counted back from
		// fetch 12. Page 0 was last used at index 10, giving 2. Page 7 was used only at index 0,
		// giving 12. Pages 5 and 6 never appeared, giving -1.
		assertArrayEquals(new int[] {2, 10, 0, 1, 5, -1, -1, 12}, Arrays.copyOf((int[]) stanje("zadnjeKoristenje"), 8));
		odaberi(3, 0);
		pokreni(NIZ);
		cekajKraj();
		// Each entry counts how often a page was requested. Page 0 appears at indices 1, 4, 6 and
		// 10, giving 4.
		assertArrayEquals(new int[] {4, 1, 3, 3, 1, 0, 0, 1}, Arrays.copyOf((int[]) stanje("ucestalostKoristenja"), 8));
		odaberi(4, 0);
		pokreni(NIZ);
		cekajKraj();
		// The circular list holds one entry per frame, here three.
		assertEquals(3, stanje("velicinaCirkularneListe"));
		assertArrayEquals(new int[] {3, 2, 0}, Arrays.copyOf((int[]) stanje("cirkularnaLista"), 3));
	}

	@Test
	public void optimalnaTablicaPokazujeUdaljenostDoSljedecegZahtjeva() {
		opcije(true, true);
		odaberi(2, 0);
		pokreni(NIZ);
		// The wait stops at the first pause, after request 7 at index 0. Each entry is the next
		// index minus 0 minus 1, so page 3 (next at index 5) gives 4 and page 4 (next at index 7)
		// gives 6.
		cekaj(() -> gumb(prozor.getContentPane(), "Nastavi").isEnabled(), 20000);
		// Nakon zahtjeva 7: 0 je na koraku 1, 1 na 2, 2 na 3, 7 se više ne traži.
		assertArrayEquals(new int[] {0, 1, 2, 4, 6, -1, -1, -1}, Arrays.copyOf((int[]) stanje("buducnost"), 8));
	}

	@Test
	public void pogresniZahtjeviSeOdbijaju() {
		opcije(true, false);
		// With eight pages numbered from 0, page 8 is out of range.
		pokreni("1 8");
		JDialog poruka = dijalog("Poruka sustava");
		// Poruku otvara EDT, a ne radna dretva.
		Thread.getAllStackTraces().forEach((dretva, stog) -> {
			if (Arrays.stream(stog).anyMatch(okvir -> okvir.getClassName().equals(JOptionPane.class.getName()))) {
				assertTrue(dretva.getName(), dretva.getName().startsWith("AWT-EventQueue"));
			}
		});
		assertTrue(((String) potvrdi(poruka)).startsWith("Stranica 8 izlazi"));
		cekajKraj();
		// The rejected run leaves the fetch index at -1, so no request was processed.
		assertEquals(-1, prikaz.dajTrenutniDohvat());

		naEDT(() -> prikaz.postaviVelicinuStranice(0));
		pokreni("1");
		assertEquals("Niste zadali prirodan broj veličine stranice.", potvrdi(dijalog("Porkua sustava")));
		cekajKraj();

		// The page size is still 0 from above, yet the frame-count message appears. So the frame
		// count is checked before the page size.
		naEDT(() -> prikaz.postaviBrojOkvira(0));
		pokreni("1");
		assertEquals("Niste zadali prirodan broj okvira.", potvrdi(dijalog("Porkua sustava")));
		cekajKraj();
	}

	@Test
	public void adreseSePretvarajuUStraniceUnutarLogickogProstora() {
		// Pages are numbered from 1 here, and access mode 1 reads the entries as addresses.
		opcije(false, false);
		odaberi(0, 1);
		pokreni("120 30 260 399");
		cekajKraj();
		// Row 0 lists the page each address fell in, with page size 50: 120, 30, 260 and 399 give
		// pages 3, 1, 6 and 8. Four distinct pages with three frames give four misses.
		assertArrayEquals(new int[] {3, 1, 6, 8}, ((int[][]) stanje("tablicaOkvira"))[0]);
		assertEquals(4, stanje("brojPromasaja"));

		pokreni("120 400");
		// The logical space is 8 × 50 = 400 addresses. 400 is rejected and 399 is accepted.
		assertEquals("Adresa 400 je izvan logičkog memorijskog prostora (400)", potvrdi(dijalog("Poruka sustava")));
		cekajKraj();
		// Adresa 0 bila bi ispod prve stranice.
		odaberi(2, 1);
		pokreni("0 120");
		assertEquals("Adresa 0 je izvan logičkog memorijskog prostora (400)", potvrdi(dijalog("Poruka sustava")));
		cekajKraj();
	}

	@Test
	public void pauzaNakonKorakaCekaNastavi() {
		opcije(true, true);
		pokreni("1 2 3");
		// At each pause the fetch index equals the number of steps taken so far, and "Pokreni"
		// stays disabled until the run ends.
		for (int korak = 0; korak < 3; korak++) {
			cekaj(() -> gumb(prozor.getContentPane(), "Nastavi").isEnabled(), 20000);
			assertEquals(korak, prikaz.dajTrenutniDohvat());
			assertFalse(naEDT(() -> gumb(prozor.getContentPane(), "Pokreni").isEnabled()));
			klikni(prozor.getContentPane(), "Nastavi");
		}
		cekajKraj();
		assertArrayEquals(new int[] {1, 2, 3}, okviri());
	}

	@Test
	public void ocistiPrazniPoljeTabliceISatnuListu() {
		opcije(true, false);
		odaberi(4, 0);
		pokreni("1 2 3 4 1 2 5");
		cekajKraj();
		// Clearing empties the input and resets the fetch index, the circular list's size and
		// pointer, and every table cell to -1.
		klikni(prozor.getContentPane(), "O\u010disti");
		assertEquals("", nadji(prozor.getContentPane(), JTextField.class).getText());
		assertEquals(-1, prikaz.dajTrenutniDohvat());
		assertEquals(0, stanje("velicinaCirkularneListe"));
		assertEquals(-1, stanje("kazaljkaCirkularneListe"));
		for (int[] red : (int[][]) stanje("tablicaOkvira")) {
			for (int celija : red) {
				assertEquals(-1, celija);
			}
		}
	}

	@Test
	public void pogodciIPromasajiSeBojeSamoKadJeOpcijaUkljucena() {
		opcije(true, false);
		// "1 2 1" yields misses and one hit, so both marking colours must appear.
		pokreni("1 2 1");
		cekajKraj();
		assertTrue(brojPiksela(naslikaj(prikaz), 0xFF0000) > 0);
		assertTrue(brojPiksela(naslikaj(prikaz), 0x00FF00) > 0);
		// The option alone turns off both colours, shown by painting again without a new run.
		naEDT(() -> prikaz.postaviPrikazPogodakaIPromasaja(false));
		assertEquals(0, brojPiksela(naslikaj(prikaz), 0xFF0000));
		assertEquals(0, brojPiksela(naslikaj(prikaz), 0x00FF00));
	}
}
