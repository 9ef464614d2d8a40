/*
 * Tests drive the task-independence window and the semaphore window it opens. primjer() sizes the
 * memory grid to 4 tasks and 3 blocks. It then marks reads and writes by pressing cells, and the
 * tests check the dependency matrices and their drawings against the example in the class comment.
 * The semaphore tests read a live private array of elapsed times while tasks run.
 */
package prva;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pomoc.Sucelje.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Poslovi 1 do 8: kroz glavni prozor NezavisnostZadataka i prozor ZadaciSaSemaforima koji on
 * otvara. Primjer: Z1 piše M1, Z2 čita M1 i piše M2, Z3 čita M1 i M2, Z4 čita M3.
 */
public class NezavisnostZadatakaTest {

	/**
	 * The alpha byte is masked off so the value can be compared with masked getRGB results.
	 */
	private static final int PLAVA = new Color(160, 160, 255).getRGB() & 0xFFFFFF;

	private NezavisnostZadataka prozor;
	private PrikazMemorijeZadataka memorija;
	private PrikazOvisnostiZadataka ovisnosti;

	@Before
	public void otvori() {
		prozor = naEDT(NezavisnostZadataka::new);
		memorija = nadji(prozor.getContentPane(), PrikazMemorijeZadataka.class);
		ovisnosti = nadji(prozor.getContentPane(), PrikazOvisnostiZadataka.class);
	}

	@After
	public void zatvori() {
		zatvoriSve();
	}

	/**
	 * The first field is the task count and the second is the block count. The click is queued
	 * because bad input opens a modal dialog.
	 */
	private void nacrtaj(String zadataka, String blokova) {
		List<JTextField> polja = sve(prozor.getContentPane(), JTextField.class);
		naEDT(() -> {
			polja.get(0).setText(zadataka);
			polja.get(1).setText(blokova);
		});
		klikniKasnije(prozor.getContentPane(), "Nacrtaj");
	}

	private void oznaci(int zadatak, int blok, int gumb) {
		// The grid has one header column and one header row, so cell (zadatak, blok) sits one step
		// in. It is pressed at its centre.
		int sirina = memorija.getWidth() / (memorija.dajBrojZadataka() + 1);
		int visina = memorija.getHeight() / (memorija.dajBrojMemorijskihBlokova() + 1);
		pritisni(memorija, (zadatak + 1) * sirina + sirina / 2, (blok + 1) * visina + visina / 2, gumb);
	}

	/**
	 * Button 3 marks a write (codomain) and button 1 a read (domain). So Z1 writes M1, Z2 reads M1
	 * and writes M2, Z3 reads M1 and M2, and Z4 reads M3.
	 */
	private void primjer() {
		nacrtaj("4", "3");
		cekaj(() -> memorija.dajBrojZadataka() == 4, 5000);
		oznaci(0, 0, MouseEvent.BUTTON3);
		oznaci(1, 0, MouseEvent.BUTTON1);
		oznaci(1, 1, MouseEvent.BUTTON3);
		oznaci(2, 0, MouseEvent.BUTTON1);
		oznaci(2, 1, MouseEvent.BUTTON1);
		oznaci(3, 2, MouseEvent.BUTTON1);
	}

	@Test
	public void nacrtajPostavljaVelicineAKriviBrojIhCuva() {
		nacrtaj("4", "3");
		cekaj(() -> memorija.dajBrojZadataka() == 4, 5000);
		assertEquals(3, memorija.dajBrojMemorijskihBlokova());
		assertEquals(4, ovisnosti.dajBrojZadataka());
		assertEquals(3, ovisnosti.dajBrojMemorijskihBlokova());
		assertEquals(4, ovisnosti.dajNezavisnostZadataka().length);

		// "dva" is not a number, so the earlier 4 × 3 sizes stay.
		nacrtaj("5", "dva");
		potvrdi(dijalog("Krivi format brojeva"));
		assertEquals(4, memorija.dajBrojZadataka());
		assertEquals(3, memorija.dajBrojMemorijskihBlokova());
	}

	@Test
	public void lijeviPritisakMijenjaDomenuOstaliKodomenu() {
		primjer();
		assertTrue(ovisnosti.dajKodomenu()[0][0]);
		assertFalse(ovisnosti.dajDomenu()[0][0]);
		assertTrue(ovisnosti.dajDomenu()[1][0]);
		// Z1 writes M1 and Z2 reads it, so the pair is dependent.
		assertFalse(ovisnosti.dajNezavisnostZadataka()[0][1]);

		// Pressing the same cell again removes Z1's write, and the pair becomes independent.
		oznaci(0, 0, MouseEvent.BUTTON3);
		assertFalse(ovisnosti.dajKodomenu()[0][0]);
		assertTrue(ovisnosti.dajNezavisnostZadataka()[0][1]);
	}

	@Test
	public void ocistiBriseOznakeIZadrzavaVelicine() {
		primjer();
		klikni(prozor.getContentPane(), "O\u010disti");
		assertEquals(4, memorija.dajBrojZadataka());
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 3; j++) {
				assertFalse(ovisnosti.dajDomenu()[i][j] || ovisnosti.dajKodomenu()[i][j]);
			}
		}
		boolean[][] n = ovisnosti.dajNezavisnostZadataka();
		// With all marks cleared, every pair of tasks counts as independent.
		assertTrue(n[0][1] && n[0][2] && n[1][2]);
	}

	@Test
	public void prikazZavisnostiCrtaSveZavisneParove() {
		primjer();
		klikni(prozor.getContentPane(), "Reducirani prikaz zavisnosti");
		// Black pixels in the reduced view, kept for comparison with the full view.
		int reduciranih = brojPiksela(naslikaj(ovisnosti), 0);
		klikni(prozor.getContentPane(), "Prikaz zavisnosti");
		assertEquals(PrikazOvisnostiZadataka.PRIKAZ_ZAVISNOSTI, ovisnosti.dajPrikazZadataka());
		boolean[][] n = ovisnosti.dajNezavisnostZadataka();
		// Z1–Z2, Z2–Z3 and Z1–Z3 share a written block. Z4 only reads M3, which no task writes.
		assertFalse(n[0][1] || n[1][2] || n[0][2]);
		assertTrue(n[0][3] && n[1][3] && n[2][3]);
		assertTrue(brojPiksela(naslikaj(ovisnosti), 0) > reduciranih);
	}

	@Test
	public void reduciraniPrikazOstavljaSamoNuzneVeze() {
		primjer();
		klikni(prozor.getContentPane(), "Reducirani prikaz zavisnosti");
		assertEquals(PrikazOvisnostiZadataka.REDUCIRANI_PRIKAZ_ZAVISNOSTI, ovisnosti.dajPrikazZadataka());
		boolean[][] r = ovisnosti.dajReduciranuNezavisnostZadataka();
		// The edges Z1–Z2 and Z2–Z3 stay. Z1–Z3 is dropped because it already follows through Z2.
		assertFalse(r[0][1] || r[1][2]);
		assertTrue(r[0][2] && r[0][3] && r[1][3] && r[2][3]);
	}

	@Test
	public void paralelniPrikazStavljaZadatkeUStupce() {
		primjer();
		klikni(prozor.getContentPane(), "Prikaz paralelnih zadataka");
		BufferedImage slika = naslikaj(ovisnosti);
		int sirina = slika.getWidth();
		int visina = slika.getHeight();
		// Columns sit at a quarter, a half and three quarters of the width. The sample point lies
		// inside each circle, left of its number.
		int polumjer = Math.min(sirina / 7, visina / 5) / 2;
		// Tri skupine: {1, 4}, {2}, {3}; lijeva strana kruga, pokraj broja.
		assertEquals(PLAVA, slika.getRGB(sirina / 4 - polumjer * 2 / 3, visina / 3) & 0xFFFFFF);
		assertEquals(PLAVA, slika.getRGB(sirina / 4 - polumjer * 2 / 3, 2 * visina / 3) & 0xFFFFFF);
		assertEquals(PLAVA, slika.getRGB(sirina / 2 - polumjer * 2 / 3, visina / 2) & 0xFFFFFF);
		assertEquals(PLAVA, slika.getRGB(3 * sirina / 4 - polumjer * 2 / 3, visina / 2) & 0xFFFFFF);
		// getRGB keeps the alpha byte, so opaque blue is PLAVA with the top byte set.
		assertTrue(slika.getRGB(sirina / 2 - polumjer * 2 / 3, visina / 3) != (PLAVA | 0xFF000000));
	}

	@Test
	public void pritisakNaZadatakCrtaNjegoveVezeCrveno() {
		primjer();
		assertEquals(0, brojPiksela(naslikaj(ovisnosti), 0xFF0000));
		// The press lands at two fifths of the width and half the height. Afterwards red lines
		// must appear where there were none.
		pritisni(ovisnosti, 2 * ovisnosti.getWidth() / 5, ovisnosti.getHeight() / 2, MouseEvent.BUTTON1);
		assertTrue(brojPiksela(naslikaj(ovisnosti), 0xFF0000) > 0);
	}

	private ZadaciSaSemaforima otvoriSemafore() {
		primjer();
		klikni(prozor.getContentPane(), "Prikaz zadataka sa semaforima");
		// The button opens a separate window, found among all showing windows.
		for (Window w : Window.getWindows()) {
			if (w instanceof ZadaciSaSemaforima && w.isShowing()) {
				return (ZadaciSaSemaforima) w;
			}
		}
		throw new AssertionError("nema prozora sa semaforima");
	}

	private void trajanja(ZadaciSaSemaforima semafori, String trajanje) {
		klikniKasnije(semafori.getContentPane(), "Trajanje zadataka");
		javax.swing.JDialog unos = dijalog("Unesite vrijeme trajanja zadataka u milisekundama:");
		naEDT(() -> {
			// The same duration goes into every task's field.
			for (JTextField polje : sve(unos.getContentPane(), JTextField.class)) {
				polje.setText(trajanje);
			}
		});
		potvrdi(unos);
	}

	@Test
	public void semaforiMijenjajuPrikazITrajanja() {
		ZadaciSaSemaforima semafori = otvoriSemafore();
		PrikazZadatakaSaSemaforima prikaz = nadji(semafori.getContentPane(), PrikazZadatakaSaSemaforima.class);
		klikni(semafori.getContentPane(), "Opći semafori");
		assertEquals(PrikazZadatakaSaSemaforima.OPCI_SEMAFORI, prikaz.dajSemaforePrikaza());
		klikni(semafori.getContentPane(), "Binarni semafori");
		assertEquals(PrikazZadatakaSaSemaforima.BINARNI_SEMAFORI, prikaz.dajSemaforePrikaza());

		trajanja(semafori, "30");
		assertArrayEquals(new int[] {30, 30, 30, 30}, prikaz.dajVrijemeTrajanjaZadataka());
		trajanja(semafori, "3x");
		potvrdi(dijalog("Krivi format brojeva"));
		assertArrayEquals(new int[] {30, 30, 30, 30}, prikaz.dajVrijemeTrajanjaZadataka());
	}

	@Test
	public void pokretanjePostujePrethodnikeIZeleniSemafore() {
		ZadaciSaSemaforima semafori = otvoriSemafore();
		PrikazZadatakaSaSemaforima prikaz = nadji(semafori.getContentPane(), PrikazZadatakaSaSemaforima.class);
		trajanja(semafori, "30");
		// This is the live array itself, so the loop below sees elapsed times change while tasks
		// run.
		int[] izvedeno = (int[]) polje(prikaz, "izvedenoVrijemeZadatka");
		// Before starting, some red is drawn.
		assertTrue(brojPiksela(naslikaj(prikaz), 0xFF0000) > 0);
		klikni(semafori.getContentPane(), "Pokretanje/zaustavljanje");
		assertTrue(prikaz.dajPokrenutostZadataka());
		long kraj = System.currentTimeMillis() + 10000;
		// Four tasks of 30 ms each total 120. While counting, Z2 must not have started before Z1
		// reached 30, and Z3 not before Z2 reached 30.
		while (izvedeno[0] + izvedeno[1] + izvedeno[2] + izvedeno[3] < 120) {
			int[] stanje = izvedeno.clone();
			assertTrue(stanje[1] == 0 || stanje[0] == 30);
			assertTrue(stanje[2] == 0 || stanje[1] == 30);
			assertTrue(System.currentTimeMillis() < kraj);
			Thread.yield();
		}
		BufferedImage slika = naslikaj(prikaz);
		// After all tasks finish, no red remains and green appears.
		assertEquals(0, brojPiksela(slika, 0xFF0000));
		assertTrue(brojPiksela(slika, 0x00FF00) > 0);
		// The run then stops on its own, and the elapsed time of Z3 goes back to 0.
		cekaj(() -> !prikaz.dajPokrenutostZadataka() && izvedeno[2] == 0, 5000);
	}

	@Test
	public void drugiPritisakZaustavlja() throws InterruptedException {
		ZadaciSaSemaforima semafori = otvoriSemafore();
		PrikazZadatakaSaSemaforima prikaz = nadji(semafori.getContentPane(), PrikazZadatakaSaSemaforima.class);
		int[] izvedeno = (int[]) polje(prikaz, "izvedenoVrijemeZadatka");
		klikni(semafori.getContentPane(), "Pokretanje/zaustavljanje");
		cekaj(() -> izvedeno[0] > 5, 5000);
		klikni(semafori.getContentPane(), "Pokretanje/zaustavljanje");
		assertFalse(prikaz.dajPokrenutostZadataka());
		// A short settle lets the stop take effect. After that, the elapsed time of Z1 must not
		// move for 200 ms and must stay below 100.
		Thread.sleep(50);
		int zaustavljeno = izvedeno[0];
		Thread.sleep(200);
		assertEquals(zaustavljeno, izvedeno[0]);
		assertTrue(zaustavljeno < 100);
	}
}
