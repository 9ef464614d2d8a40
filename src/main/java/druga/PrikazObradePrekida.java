/*
 * Draws a time diagram of interrupt processing and reruns the simulation on every repaint. From
 * the top, the rows are the main program GP, interrupts P1 to Pn, and the POPP routine. The
 * horizontal axis shows whole time units 0 to vremenskaGranica, while the simulation counts in
 * tenths. paintComponent draws the axes, labels and grid dots, resets the shared state and calls
 * napraviObradu(0), which recurses through provjeriPrekide and napraviPOPP. That recursion appends
 * PodatakCrtanja points, which are then joined into one polyline. Requests come from the
 * prekidanje matrix.
 */
package druga;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class PrikazObradePrekida extends JComponent {

	private static final long serialVersionUID = 1L;
	/**
	 * prekidanje[i][t] marks a request from P(i+1) at whole unit t. Its size is brojPrekida by
	 * vremenskaGranica+1.
	 */
	private boolean[][] prekidanje = null;
	/**
	 * These are requests seen at the current unit that are not yet accepted; provjeriPrekide moves
	 * them into K_Z.
	 */
	private boolean[] prekida = null;
	public static final int IDEALNA_OBRADA = 0;
	public static final int BEZ_SKLOPA_ZA_PRIHVAT = 1;
	public static final int SA_SKLOPOM_ZA_PRIHVAT = 2;
	private int brojPrekida = 0;
	private int vremenskaGranica = 0;
	/**
	 * This is the simulation clock in tenths of a unit, shared by every recursive step; a whole
	 * unit is a multiple of 10.
	 */
	private int globalnoVrijeme = 0;
	private int duljinaPOPPa = 0;
	private int[] duljinePrekidnihPotprograma = null;
	private int nacinObradePrekida = IDEALNA_OBRADA;
	/**
	 * These are accepted requests not yet served. A higher index means higher priority, because
	 * the last set entry wins.
	 */
	private boolean[] K_Z = null;
	private List<PodatakCrtanja> podaciCrtanja = null;
	
	/**
	 * The method returns the field itself, so edits made through the returned array show on the
	 * next repaint.
	 */
	public boolean[][] dajPrekidanje() {
		return prekidanje;
	}

	public void postaviPrekidanje(boolean[][] prekidanje) {
		this.prekidanje = prekidanje;
		repaint();
	}

	public int dajDuljinuPOPPa() {
		return duljinaPOPPa;
	}

	public void postaviDuljinuPOPPa(int duljinaPOPPa) {
		this.duljinaPOPPa = duljinaPOPPa;
		repaint();
	}

	public int[] dajDuljinePrekidnihPotprograma() {
		return duljinePrekidnihPotprograma;
	}

	public void postaviDuljinePrekidnihPotprograma(
			int[] duljinePrekidnihPotprograma) {
		this.duljinePrekidnihPotprograma = duljinePrekidnihPotprograma;
		repaint();
	}

	public int dajBrojPrekida() {
		return brojPrekida;
	}

	/**
	 * Reallocating prekidanje clears every recorded request.
	 */
	public void postaviBrojPrekida(int brojPrekida) {
		this.brojPrekida = brojPrekida;
		inicijalizirajPrekidanje();
		repaint();
	}
	
	private void inicijalizirajPrekidanje() {
		prekidanje = new boolean[brojPrekida][vremenskaGranica + 1];
	}

	public int dajVremenskuGranicu() {
		return vremenskaGranica;
	}

	public void postaviVremenskuGranicu(int vremenskaGranica) {
		this.vremenskaGranica = vremenskaGranica;
		inicijalizirajPrekidanje();
		repaint();
	}
	
	/**
	 * Both sizes change, so the request matrix is rebuilt empty and every handler length is reset
	 * to 2.
	 */
	public void postaviVremenskuGranicuIBrojPrekida(int vremenskaGranica, int brojPrekida) {
		this.vremenskaGranica = vremenskaGranica;
		this.brojPrekida = brojPrekida;
		duljinePrekidnihPotprograma = new int[brojPrekida];
		for(int i = 0; i < brojPrekida; i++) {
			duljinePrekidnihPotprograma[i] = 2;
		}
		inicijalizirajPrekidanje();
		repaint();
	}
	
	public int dajNacinObradePrekida() {
		return nacinObradePrekida;
	}

	public void postaviNacinObradePrekida(int nacinObradePrekida) {
		this.nacinObradePrekida = nacinObradePrekida;
		repaint();
	}

	@Override
	public void paintComponent(Graphics grafika) {

		super.paintComponent(grafika);

		Insets rubovi = getInsets();
		Dimension dimenzije = getSize();

		int sirina = dimenzije.width - rubovi.left - rubovi.right;
		int visina = dimenzije.height - rubovi.top - rubovi.bottom;
		// A tenth of each side is left as margin, and the bottom keeps two tenths for the time
		// labels.
		int odmakSirine = sirina / 10;
		int odmakVisine = visina / 10;

		grafika.setColor(Color.WHITE);
		grafika.fillRect(rubovi.left, rubovi.top, sirina, visina);
		grafika.setColor(Color.BLACK);
		grafika.drawRect(rubovi.left, rubovi.top, sirina, visina);

		int dimenzijaStrelice = 0;
		if (sirina < visina) {
			dimenzijaStrelice = sirina / 40;
		} else {
			dimenzijaStrelice = visina / 40;
		}
		int x01 = rubovi.left + odmakSirine;
		int x02 = rubovi.left + sirina - odmakSirine;
		int y01 = rubovi.top + odmakVisine;
		int y02 = rubovi.top + visina - 2 * odmakVisine;

		grafika.drawLine(x01, y01, x01, y02);
		grafika.drawLine(x01, y02, x02, y02);

		// Lijeva
		grafika.drawLine(x01, y01, x01 - dimenzijaStrelice, y01
				+ dimenzijaStrelice);
		grafika.drawLine(x01, y01, x01 + dimenzijaStrelice, y01
				+ dimenzijaStrelice);

		// This draws the arrowhead at the right end of the time axis.
		grafika.drawLine(x02, y02, x02 - dimenzijaStrelice, y02
				- dimenzijaStrelice);
		grafika.drawLine(x02, y02, x02 - dimenzijaStrelice, y02
				+ dimenzijaStrelice);

		int koordinatnaSirina = x02 - x01;
		int koordinatnaVisina = y02 - y01;
		int manjaDimenzija = koordinatnaSirina;
		if (koordinatnaVisina < koordinatnaSirina) {
			manjaDimenzija = koordinatnaVisina;
		}

		grafika.setFont(new Font("", Font.BOLD, manjaDimenzija / 10));
		FontMetrics mjereFonta = grafika.getFontMetrics();
		String tekst = "";

		int velicinaCrtice = manjaDimenzija / 30;
		int sirinaTeksta;
		int visinaTeksta = mjereFonta.getAscent();
		
		int x = x01;
		int y = 0;
		for (int i = 0; i < brojPrekida + 2; i++) {
			// Rows are spread over brojPrekida+3 slots so that none lies on an axis end. With 2
			// interrupts, GP, P1, P2 and POPP sit at 1/5, 2/5, 3/5 and 4/5 of the height.
			y = y01 + ((i + 1) * koordinatnaVisina) / (brojPrekida + 3);
			grafika.drawLine(x, y, x + velicinaCrtice, y);
			tekst = "";
			if(i == 0) {
				tekst = "GP";
			}
			if(i == brojPrekida + 1) {
				tekst = "POPP";
			}
			if(i > 0 && i < brojPrekida + 1) {
				tekst = "P" + i;
			}
			
			sirinaTeksta = mjereFonta.stringWidth(tekst);
			grafika.drawString(tekst, x - sirinaTeksta - velicinaCrtice, y
					+ (visinaTeksta / 2));
		}

		y = y02;
		for (int i = 0; i <= vremenskaGranica; i++) {
			x = x01 + (i * koordinatnaSirina) / (vremenskaGranica + 1);
			grafika.drawLine(x, y, x, y - velicinaCrtice);
			tekst = "" + i;
			sirinaTeksta = mjereFonta.stringWidth(tekst);
			grafika.drawString(tekst, x - (sirinaTeksta / 2), y + (visinaTeksta / 2) + 2*velicinaCrtice);
		}

		for (int i = 0; i < brojPrekida + 2; i++) {
			y = y01 + ((i + 1) * koordinatnaVisina) / (brojPrekida + 3);
			for (int j = 0; j <= vremenskaGranica; j++) {
				x = x01 + (j * koordinatnaSirina) / (vremenskaGranica + 1);
				// A zero-length line paints one dot at each crossing of a row and a unit.
				grafika.drawLine(x, y, x, y);
			}
		}
		
		// The state is rebuilt here, so each repaint simulates again from time 0 with the current
		// inputs.
		podaciCrtanja = new ArrayList<>();
		K_Z = new boolean[brojPrekida];
		prekida = new boolean[brojPrekida];
		globalnoVrijeme = 0;
		napraviObradu(0);
		int brojPodatakaCrtanja = podaciCrtanja.size();
		if(brojPodatakaCrtanja == 0) {
			return;
		}
		int prekid = podaciCrtanja.get(0).dajPrekid();
		int vrijeme = podaciCrtanja.get(0).dajVrijeme();

		// Vrijeme je u desetinama jedinice, a razina prekida odredjuje redak.
		int prethodniX = x01 + (vrijeme * koordinatnaSirina) / ((vremenskaGranica + 1) * 10);
		int prethodniY = y01 + ((prekid + 1) * koordinatnaVisina) / (brojPrekida + 3);
		
		for(int i = 1; i < brojPodatakaCrtanja; i++) {
			prekid = podaciCrtanja.get(i).dajPrekid();
			vrijeme = podaciCrtanja.get(i).dajVrijeme();
			x = x01 + (vrijeme * koordinatnaSirina) / ((vremenskaGranica + 1) * 10);
			y = y01 + ((prekid + 1) * koordinatnaVisina) / (brojPrekida + 3);
			grafika.drawLine(prethodniX, prethodniY, x, y);
			prethodniX = x;
			prethodniY = y;
			
		}
	}
	
	/**
	 * Runs level prekid (0 is GP) for its length in tenths, plus one tick, because the loop runs
	 * while the counter is non-negative. A handler of length 2 therefore takes 21 ticks. Nested
	 * service happens inside provjeriPrekide and leaves this counter untouched, so the interrupted
	 * level resumes with the same remaining work.
	 */
	private void napraviObradu(int prekid) {
		// Vrijeme se mjeri u desetinama jedinice vremenske osi
		int preostaloVrijeme = 0;
		if(prekid == 0) {
			preostaloVrijeme = (vremenskaGranica + 1)*10;
		} else {
			// Handler lengths start with P1 at index 0, hence the index prekid - 1.
			preostaloVrijeme = duljinePrekidnihPotprograma[prekid - 1]*10;
		}
		while(preostaloVrijeme >= 0) {
			if(globalnoVrijeme % 10 == 0) {
				podaciCrtanja.add(new PodatakCrtanja(prekid, globalnoVrijeme));
			}
			System.out.println(globalnoVrijeme);
			// This call may run POPP and a whole nested handler before it returns, advancing
			// globalnoVrijeme by that much.
			provjeriPrekide(prekid);
			preostaloVrijeme--;
			globalnoVrijeme++;
			if(globalnoVrijeme % 10 == 0) {
				podaciCrtanja.add(new PodatakCrtanja(prekid, globalnoVrijeme));
			}
		}
	}
	
	/**
	 * Copies the requests for the current whole unit into prekida. Past vremenskaGranica there is
	 * no column, so nothing more is recorded.
	 */
	private void zabiljeziZahtjeve() {
		if(globalnoVrijeme % 10 != 0) {
			return;
		}
		int trenutnoVrijeme = globalnoVrijeme / 10;
		if(trenutnoVrijeme > vremenskaGranica) {
			return;
		}
		for(int i = 0; i < brojPrekida; i++) {
			if(prekidanje[i][trenutnoVrijeme] == true) {
				prekida[i] = true;
			}
		}
	}
	
	/**
	 * Acts only at whole units: it records requests, accepts them into K_Z and finds the highest
	 * pending level, e.g. {true, false, true} gives 3. IDEALNA_OBRADA and SA_SKLOPOM_ZA_PRIHVAT
	 * preempt only a lower current level, so a running P3 leaves a pending P1 waiting.
	 * BEZ_SKLOPA_ZA_PRIHVAT enters POPP for any pending request. Only IDEALNA_OBRADA passes false.
	 */
	private void provjeriPrekide(int trenutniPrekid) {
		if(globalnoVrijeme % 10 != 0) {
			return;
		}
		zabiljeziZahtjeve();
		int najjaci = 0;
		for(int i = 0; i < brojPrekida; i++) {
			if(prekida[i] == true) {
				prekida[i] = false;
				K_Z[i] = true;
			}
			if(K_Z[i] == true) {
				najjaci = i + 1;
			}
		}
		System.out.println("   " + najjaci);
		if(najjaci == 0) {
			return;
		}
		if(nacinObradePrekida == BEZ_SKLOPA_ZA_PRIHVAT || (nacinObradePrekida == SA_SKLOPOM_ZA_PRIHVAT && trenutniPrekid < najjaci)) {
			napraviPOPP(true);
		} else if(nacinObradePrekida == IDEALNA_OBRADA && trenutniPrekid < najjaci) {
			napraviPOPP(false);
		}
	}
	
	/**
	 * POPP occupies row brojPrekida+1 for duljinaPOPPa*10+1 ticks, so starting at 20 with length 1
	 * the clock leaves at 31. With dodajVrijeme false the loop still runs once, which means one
	 * tick passes. The chosen handler then runs through napraviObradu.
	 */
	private void napraviPOPP(boolean dodajVrijeme) {
		int najjaci = 0;
		for(int i = 0; i < brojPrekida; i++) {
			if(K_Z[i] == true) {
				najjaci = i + 1;
			}
		}
		// provjeriPrekide calls this only after finding najjaci above 0, so the index is valid.
		// Clearing the entry first keeps this level from being picked again.
		K_Z[najjaci - 1] = false;
		
		int pocetnoVrijeme = globalnoVrijeme;
		int preostaloVrijeme = duljinaPOPPa*10;
		if(dodajVrijeme == false) {
			preostaloVrijeme = 0;
		}
		while(preostaloVrijeme >= 0) {
			if(globalnoVrijeme % 10 == 0) {
				podaciCrtanja.add(new PodatakCrtanja(brojPrekida + 1, globalnoVrijeme));
			}
			// Requests arriving during POPP are still recorded, so they are not lost. The whole unit
			// at which POPP began was already recorded by provjeriPrekide.
			if(globalnoVrijeme != pocetnoVrijeme) {
				zabiljeziZahtjeve();
			}
			globalnoVrijeme++;
			preostaloVrijeme--;
			if(globalnoVrijeme % 10 == 0) {
				podaciCrtanja.add(new PodatakCrtanja(brojPrekida + 1, globalnoVrijeme));
			}
		}
		napraviObradu(najjaci);
	}
	
	/**
	 * Each vertex of the polyline stores its row (0 for GP, brojPrekida+1 for POPP) and its time
	 * in tenths.
	 */
	private class PodatakCrtanja {
		private int prekid = 0;
		private int vrijeme = 0;
		
		public PodatakCrtanja() {
		}
		
		public PodatakCrtanja(int prekid, int vrijeme){
			this.prekid = prekid;
			this.vrijeme = vrijeme;
		}

		public int dajPrekid() {
			return prekid;
		}

		public void postaviPrekid(int prekid) {
			this.prekid = prekid;
		}

		public int dajVrijeme() {
			return vrijeme;
		}

		public void postaviVrijeme(int vrijeme) {
			this.vrijeme = vrijeme;
		}
		
	}
}
