/*
 * Tests drive the interrupt-handling window. They fill in four fields and click "Nacrtaj", then
 * press cells of the PrikazVremenaPrekidanja grid to place interrupt requests. The resulting trace
 * is read by painting PrikazObradePrekida into an image and testing pixels. Each check depends on
 * the grid and diagram that "Nacrtaj" just set up.
 */
package druga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pomoc.Sucelje.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.RepaintManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Poslovi 9 do 12: kroz prozor ObradaPrekida, 2 prekida, granica 8, POPP 1, duljine "2 3".
 * Trag se čita iz slike dijagrama: razina je nacrtana u jedinici t kad je njezin redak crn na
 * četvrtini i na tri četvrtine jedinice.
 */
public class ObradaPrekidaTest {

	/**
	 * Diagram rows from top: the main program, the two interrupt routines, then POPP.
	 */
	private static final int GP = 0, P1 = 1, P2 = 2, POPP = 3;

	private ObradaPrekida prozor;
	private PrikazVremenaPrekidanja mreza;
	private PrikazObradePrekida dijagram;

	@Before
	public void otvori() {
		prozor = naEDT(ObradaPrekida::new);
		mreza = nadji(prozor.getContentPane(), PrikazVremenaPrekidanja.class);
		dijagram = nadji(prozor.getContentPane(), PrikazObradePrekida.class);
	}

	@After
	public void zatvori() {
		// One test installs its own RepaintManager, which is global. It is reset here so it does
		// not carry into later tests.
		RepaintManager.setCurrentManager(null);
		zatvoriSve();
	}

	/**
	 * Field order: interrupt count, time limit, POPP length and routine lengths.
	 */
	private void upisi(String prekida, String granica, String popp, String duljine) {
		List<JTextField> polja = sve(prozor.getContentPane(), JTextField.class);
		naEDT(() -> {
			polja.get(0).setText(prekida);
			polja.get(1).setText(granica);
			polja.get(2).setText(popp);
			polja.get(3).setText(duljine);
		});
		klikniKasnije(prozor.getContentPane(), "Nacrtaj");
	}

	private void nacrtaj() {
		upisi("2", "8", "1", "2 3");
		// "Nacrtaj" is clicked asynchronously, so the test waits until the grid reports two
		// interrupts.
		cekaj(() -> mreza.dajBrojPrekida() == 2, 5000);
	}

	private void pritisniX(int prekid, int vrijeme) {
		// Valid only after nacrtaj: one header column plus eight time units, and one header row
		// plus two interrupts. For a width of 900, one column is 100, so time 2 is pressed at x =
		// 350.
		int sirina = mreza.getWidth() / 9;
		int visina = mreza.getHeight() / 3;
		pritisni(mreza, (vrijeme + 1) * sirina + sirina / 2, (prekid + 1) * visina + visina / 2, MouseEvent.BUTTON1);
	}

	private boolean crta(BufferedImage slika, int razina, int vrijeme) {
		// The diagram has a tenth of a margin on each side, with an extra tenth at the bottom. The
		// height splits into five bands, one per level plus spacing.
		int x01 = slika.getWidth() / 10;
		int sirina = slika.getWidth() - 2 * x01;
		int y01 = slika.getHeight() / 10;
		int visina = slika.getHeight() - 2 * y01 - y01;
		int y = y01 + (razina + 1) * visina / 5;
		// A time unit is 4/36 of the width, so its quarter and three quarters lie at (4t+1)/36 and
		// (4t+3)/36. For a width of 1000 and t = 2 these are x = 300 and x = 344. Both points must
		// be pure black.
		return (slika.getRGB(x01 + (4 * vrijeme + 1) * sirina / 36, y) & 0xFFFFFF) == 0
				&& (slika.getRGB(x01 + (4 * vrijeme + 3) * sirina / 36, y) & 0xFFFFFF) == 0;
	}

	@Test
	public void nacrtajCitaSvaCetiriPoljaAKriviBrojNistaNeMijenja() {
		nacrtaj();
		assertEquals(8, mreza.dajVremenskuGranicu());
		assertEquals(2, dijagram.dajBrojPrekida());
		assertEquals(1, dijagram.dajDuljinuPOPPa());
		assertArrayEquals(new int[] {2, 3}, dijagram.dajDuljinePrekidnihPotprograma());
		BufferedImage slika = naslikaj(dijagram);
		assertTrue(crta(slika, GP, 0) && crta(slika, GP, 7));

		// "2, x, 4" fails to parse. "3" interrupts with only two lengths is also rejected. Neither
		// changes any size.
		upisi("3", "8", "1", "2, x, 4");
		potvrdi(dijalog("Krivi format brojeva"));
		upisi("3", "8", "1", "2 3");
		potvrdi(dijalog("Krivi format brojeva"));
		assertEquals(2, mreza.dajBrojPrekida());
		assertEquals(2, dijagram.dajBrojPrekida());
		assertArrayEquals(new int[] {2, 3}, dijagram.dajDuljinePrekidnihPotprograma());
	}

	@Test
	public void zahtjevUMreziVodiJednomUPrekidniPotprogram() {
		nacrtaj();
		// An interrupt 1 request at time 2 takes the main program off its row at 2. Routine 1 runs
		// at 3, and the main program is back at 5 to 7.
		pritisniX(0, 2);
		assertTrue(dijagram.dajPrekidanje()[0][2]);
		BufferedImage slika = naslikaj(dijagram);
		assertTrue(crta(slika, GP, 1));
		assertFalse(crta(slika, GP, 2));
		assertTrue(crta(slika, P1, 3));
		assertTrue(crta(slika, GP, 5) && crta(slika, GP, 7));

		// A second press on the same cell removes the request, restoring the main program at time
		// 2.
		pritisniX(0, 2);
		assertTrue(crta(naslikaj(dijagram), GP, 2));
	}

	@Test
	public void ocistiBriseZahtjeveIUDijagramu() {
		nacrtaj();
		pritisniX(0, 2);
		klikni(prozor.getContentPane(), "O\u010disti");
		assertFalse(dijagram.dajPrekidanje()[0][2]);
		assertTrue(crta(naslikaj(dijagram), GP, 2));
	}

	@Test
	public void nacinObradeOdmahMijenjaTrag() {
		nacrtaj();
		pritisniX(1, 2);
		pritisniX(0, 3);
		boolean[] iscrtano = new boolean[1];
		// The manager records whether the diagram was marked for repaint. This shows that a mode
		// button repaints at once, before the image is taken.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent komponenta, int x, int y, int w, int h) {
				iscrtano[0] |= komponenta == dijagram;
				super.addDirtyRegion(komponenta, x, y, w, h);
			}
		});

		// The requests are interrupt 2 at time 2 and interrupt 1 at time 3. Each mode places the
		// routines differently.
		klikni(prozor.getContentPane(), "Idealna obrada");
		assertTrue(iscrtano[0]);
		BufferedImage slika = naslikaj(dijagram);
		assertFalse(crta(slika, POPP, 2));
		assertTrue(crta(slika, P2, 3));

		iscrtano[0] = false;
		klikni(prozor.getContentPane(), "Bez sklopa za prihvat prekida");
		assertTrue(iscrtano[0]);
		slika = naslikaj(dijagram);
		assertTrue(crta(slika, POPP, 2));
		assertTrue(crta(slika, P1, 6));

		iscrtano[0] = false;
		// With the acceptance circuit, routine 1 starts at 9 instead of 6.
		klikni(prozor.getContentPane(), "Sa sklopom za prihvat prekida");
		assertTrue(iscrtano[0]);
		slika = naslikaj(dijagram);
		assertTrue(crta(slika, POPP, 2) && crta(slika, P2, 5));
		assertFalse(crta(slika, P1, 6));
		assertTrue(crta(slika, P1, 9));
	}
}
