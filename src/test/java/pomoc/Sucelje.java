/*
 * Static helpers for the GUI tests. They run work on the Swing event thread and find components in
 * a window tree. They click buttons, wait for and confirm modal dialogs, send mouse presses, paint
 * components into images and read private fields. Nearly every Swing access goes through
 * invokeAndWait, so these must be called from the test thread. The exception is klikniKasnije,
 * which queues a click and pairs with dijalog and potvrdi for clicks that open modal dialogs.
 */
package pomoc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Pomoćne metode testova: rad na EDT-u, traženje komponenti u prozoru, modalni dijalozi, pritisci
 * miša, crtanje u sliku i čitanje privatnih polja.
 */
public final class Sucelje {

	private Sucelje() {
	}

	public static <T> T naEDT(Callable<T> posao) {
		// The AtomicReference carries the result from the event thread back to the caller.
		AtomicReference<T> rezultat = new AtomicReference<>();
		naEDT(() -> {
			try {
				rezultat.set(posao.call());
			} catch (Exception iznimka) {
				// Checked exceptions are wrapped here, and invokeAndWait wraps them again in its
				// own exception.
				throw new RuntimeException(iznimka);
			}
		});
		return rezultat.get();
	}

	public static void naEDT(Runnable posao) {
		try {
			// invokeAndWait blocks until the work has run on the event thread, and it throws if
			// called from that thread itself.
			SwingUtilities.invokeAndWait(posao);
		} catch (Exception iznimka) {
			throw new RuntimeException(iznimka);
		}
	}

	/** Sve komponente zadane vrste u stablu, redom kojim su dodane. */
	public static <T> List<T> sve(Container korijen, Class<T> vrsta) {
		List<T> nadjene = new ArrayList<>();
		// The search is depth-first: a child comes before its own descendants, and these come
		// before its next sibling.
		for (Component dijete : korijen.getComponents()) {
			if (vrsta.isInstance(dijete)) {
				nadjene.add(vrsta.cast(dijete));
			}
			if (dijete instanceof Container) {
				nadjene.addAll(sve((Container) dijete, vrsta));
			}
		}
		return nadjene;
	}

	public static <T> T nadji(Container korijen, Class<T> vrsta) {
		// If nothing matches, get(0) throws IndexOutOfBoundsException.
		return sve(korijen, vrsta).get(0);
	}

	public static AbstractButton gumb(Container korijen, String tekst) {
		// The first button in tree order whose text matches exactly.
		for (AbstractButton gumb : sve(korijen, AbstractButton.class)) {
			if (tekst.equals(gumb.getText())) {
				return gumb;
			}
		}
		throw new AssertionError("nema gumba " + tekst);
	}

	public static void klikni(Container korijen, String tekst) {
		// doClick runs the listeners synchronously, so a button that opens a modal dialog would
		// block here. Use klikniKasnije for those.
		naEDT(() -> gumb(korijen, tekst).doClick());
	}

	/** Klik koji otvara modalni dijalog, pa se ne čeka njegov kraj. */
	public static void klikniKasnije(Container korijen, String tekst) {
		SwingUtilities.invokeLater(() -> gumb(korijen, tekst).doClick());
	}

	public static void cekaj(BooleanSupplier uvjet, long milisekundi) {
		long kraj = System.currentTimeMillis() + milisekundi;
		// The condition is read on the event thread and checked before the deadline, so a
		// condition that is already true returns even with a timeout of 0. It is polled every 10
		// ms.
		while (!naEDT(uvjet::getAsBoolean)) {
			if (System.currentTimeMillis() > kraj) {
				throw new AssertionError("uvjet nije ispunjen");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException iznimka) {
				throw new RuntimeException(iznimka);
			}
		}
	}

	/** Čeka vidljiv dijalog zadanog naslova. */
	public static JDialog dijalog(String naslov) {
		AtomicReference<JDialog> nadjen = new AtomicReference<>();
		cekaj(() -> {
			for (Window prozor : Window.getWindows()) {
				// Only showing dialogs count, so disposed dialogs with the same title are skipped.
				if (prozor instanceof JDialog && prozor.isShowing() && naslov.equals(((JDialog) prozor).getTitle())) {
					nadjen.set((JDialog) prozor);
					return true;
				}
			}
			return false;
		}, 5000);
		return nadjen.get();
	}

	/** Zatvara dijalog kao da je pritisnut OK i vraća njegovu poruku. */
	public static Object potvrdi(JDialog dijalog) {
		JOptionPane okno = nadji(dijalog.getContentPane(), JOptionPane.class);
		// The message is read before closing, because the option pane is no longer reachable once
		// the dialog is gone.
		Object poruka = naEDT(okno::getMessage);
		// Setting the value is what closes a dialog built by JOptionPane.
		naEDT(() -> okno.setValue(JOptionPane.OK_OPTION));
		cekaj(() -> !dijalog.isShowing(), 5000);
		return poruka;
	}

	public static void pritisni(Component komponenta, int x, int y, int gumb) {
		// Only a press event is sent, with no release or click, and no modifiers.
		naEDT(() -> komponenta.dispatchEvent(new MouseEvent(komponenta, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, x, y, 1, false, gumb)));
	}

	public static BufferedImage naslikaj(JComponent komponenta) {
		return naEDT(() -> {
			// TYPE_INT_RGB has no alpha channel. The component needs a nonzero size, or the image
			// constructor throws.
			BufferedImage slika = new BufferedImage(komponenta.getWidth(), komponenta.getHeight(), BufferedImage.TYPE_INT_RGB);
			komponenta.paint(slika.getGraphics());
			return slika;
		});
	}

	public static int brojPiksela(BufferedImage slika, int rgb) {
		int broj = 0;
		for (int x = 0; x < slika.getWidth(); x++) {
			for (int y = 0; y < slika.getHeight(); y++) {
				// getRGB still returns an opaque alpha byte, so it is masked off before comparing.
				if ((slika.getRGB(x, y) & 0xFFFFFF) == rgb) {
					broj++;
				}
			}
		}
		return broj;
	}

	public static Object polje(Object objekt, String ime) {
		try {
			// getDeclaredField searches only the runtime class itself, not its superclasses.
			Field polje = objekt.getClass().getDeclaredField(ime);
			polje.setAccessible(true);
			return polje.get(objekt);
		} catch (ReflectiveOperationException iznimka) {
			throw new RuntimeException(iznimka);
		}
	}

	public static void zatvoriSve() {
		naEDT(() -> {
			// Every window is disposed, including dialogs and windows opened by the window under
			// test.
			for (Window prozor : Window.getWindows()) {
				prozor.dispose();
			}
		});
	}
}
