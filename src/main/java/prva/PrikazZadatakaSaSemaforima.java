/*
 * Draws a set of tasks with precedence constraints as circles in columns and animates their
 * execution. The constraints appear either as one binary semaphore per dependency or as one
 * counting semaphore per task. The constructor derives the column grouping and each task's
 * predecessor list from the upper triangle of the dependency matrix. A worker thread then advances
 * per-task progress counters pass by pass, letting a task run only once all its predecessors are
 * done, and repaints. paintComponent reads the same progress and duration arrays to draw arcs,
 * semaphores and arrows.
 */
package prva;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComponent;

public class PrikazZadatakaSaSemaforima extends JComponent {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Any mode value other than these two makes paintComponent draw the tasks and their progress
	 * but no semaphores or arrows.
	 */
	public static final int BINARNI_SEMAFORI = 0;
	public static final int OPCI_SEMAFORI = 1;
	
	// Sljedeći atributi nose osnovne podatke o promatranoj situaciji.
	
	private int semaforiPrikaza = BINARNI_SEMAFORI; // Hoće li veze biti prikazane s binarnim ili s općim semaforima.
	private int brojZadataka = 0;
	/**
	 * Entry [i][j] with i < j being false means task j waits for task i. Only entries above the
	 * diagonal are ever read, so every edge points to a higher index and the graph has no cycle.
	 */
	private boolean [][] reduciranaNezavisnostZadataka = null;
	/**
	 * Group k holds, in ascending order, the tasks whose predecessors all lie in groups before k;
	 * each group becomes one column.
	 */
	private List<List<Integer>> paralelneSkupine = null;
	private List<List<Integer>> prethodniZadaci = null;
	
	// Sljedeći atributi nose informacije o stanju izvođenja zadataka i pomoćne informacije.
	
	private volatile boolean pokrenutostZadataka = false; // Indikator zadataka jesu li pokrenuti ili zaustavljeni.
	private volatile Thread dretva = null; // Dretva koja izvodi zadatke; starija dretva nakon ponovnog pokretanja izlazi.
	/**
	 * Ticks each task needs; the worker adds one tick per pass after sleeping 10 ms, so a value of
	 * 100 takes at least one second.
	 */
	private int [] vrijemeTrajanjaZadataka = null;
	/**
	 * Not reset when the run is paused, so a restart resumes from the same ticks.
	 */
	private int [] izvedenoVrijemeZadatka = null;
	
	public PrikazZadatakaSaSemaforima (int brojZadataka, boolean [][] reduciranaNezavisnostZadataka) {
		this.brojZadataka = brojZadataka;
		this.reduciranaNezavisnostZadataka = reduciranaNezavisnostZadataka;
		vrijemeTrajanjaZadataka = new int [brojZadataka];
		izvedenoVrijemeZadatka = new int [brojZadataka];
		
		for (int i = 0 ; i < brojZadataka ; i++) {
			vrijemeTrajanjaZadataka[i] = 100; // Prepostavljeno vrijeme izvođenja svakog zadatka je 100 milisekundi.
			izvedenoVrijemeZadatka[i] = 0; // Nijedan zadatak na početku nema izveden nikakav broj milisekundi i zato svaki njegov broj treba biti 0.
		}
		
		// The worker and paintComponent both rely on the lists built here being non-null.
		napraviPocetneIzracune();
	}
	
	public int [] dajVrijemeTrajanjaZadataka () {
		return vrijemeTrajanjaZadataka;
	}
	
	/**
	 * Replaces the whole array, which must hold one entry per task. The worker reads the field on
	 * every access, so new durations apply mid-run, and a task whose progress already meets its
	 * new duration counts as finished.
	 */
	public void postaviVrijemeTrajanjaZadataka (int noviVrijemeTrajanjaZadataka []) {
		vrijemeTrajanjaZadataka = noviVrijemeTrajanjaZadataka;
	}
	
	public boolean dajPokrenutostZadataka () {
		return pokrenutostZadataka;
	}
	
	/**
	 * Only sets the flag. False makes a running worker leave its loop at the next check, but true
	 * starts no worker.
	 */
	public void postaviPokrenutostZadataka (boolean novaPokrenutostZadataka) {
		pokrenutostZadataka = novaPokrenutostZadataka;
	}
	
	public int dajSemaforePrikaza () {
		return semaforiPrikaza;
	}
	
	public void postaviSemaforePrikaza (int noviSemaforiPrikaza) {
		semaforiPrikaza = noviSemaforiPrikaza;
		
		repaint();
	}
	
	/**
	 * Turning the flag on starts a fresh worker; turning it off just lets the current one leave
	 * its loop.
	 */
	public void promijeniPokrenutostZadataka () {
		pokrenutostZadataka = !pokrenutostZadataka;
		
		if (pokrenutostZadataka == true) {
			pokreniZadatke();
		}
	}
	
	/**
	 * Predecessors always have lower indices and are visited earlier in the same pass. A task can
	 * therefore start in the pass in which its last predecessor finishes: if task 1 waits on task
	 * 0 of duration 1, pass one moves both to 1.
	 */
	private void pokreniZadatke () {
		dretva = new Thread (new Runnable () {
			public void run () {
				// The flag is volatile, so the event thread's stop is seen on the next tick; a
				// worker left over from a quick stop and restart exits, so only the newest runs.
				while (pokrenutostZadataka == true && dretva == Thread.currentThread()) {
					try {
						Thread.sleep(10);
					}
					catch (InterruptedException iznimka) {}
					boolean dovrseno = true; // Govori jesu li neki dijelovi zadataka nedovršeni pri ovom prolazu pa ovo i neće biti zadnji korak u zadatku.
					for (int i = 0 ; i < brojZadataka ; i++) {
						if (izvedenoVrijemeZadatka[i] < vrijemeTrajanjaZadataka[i]) { // Ako zadatak i nije gotov.
							// Provjera smije li se u ovom koraku izvoditi zadatak i, tj. jesu li svi njegovi prethodni zadaci gotovi.
							int brojPrethodnihZadataka = prethodniZadaci.get(i).size();
							boolean smijeRaditi = true; // Govori smije li zadatak i u ovom koraku raditi.
							
							for (int j = 0 ; j < brojPrethodnihZadataka ; j++) {
								int prethodniZadatak = prethodniZadaci.get(i).get(j);
								
								if (izvedenoVrijemeZadatka[prethodniZadatak] < vrijemeTrajanjaZadataka[prethodniZadatak]) {
									smijeRaditi = false;
								}
							}
							
							if (smijeRaditi == true) {
								izvedenoVrijemeZadatka[i] = izvedenoVrijemeZadatka[i] + 1;
							}
							
							// Checked after the step, so a task that has just reached its duration
							// does not keep the run going.
							if (izvedenoVrijemeZadatka[i] < vrijemeTrajanjaZadataka[i]) {
								dovrseno = false;
							}
						}
					}
					
					repaint();
					
					// The worker exits at once, while a separate thread keeps the finished picture
					// visible for one second before clearing progress.
					if (dovrseno == true) {
						Thread ciscenje = new Thread (new Runnable () {
							public void run () {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException iznimka) {}
								for (int i = 0 ; i < brojZadataka ; i++) {
									izvedenoVrijemeZadatka[i] = 0;
								}
								
								pokrenutostZadataka = false; // Inače bi se ponovno pokrenula nova dretva.
								
								repaint();
							}
						});
						
						ciscenje.start();
						
						break;
					}
				}
			}
		});
		
		dretva.start();
	}
	
	/**
	 * Counts each task's predecessors in zauzeto and takes the zero-count tasks as the first
	 * group. Removing a group decrements its successors' counts and collects those that reach zero
	 * into the next group. Example: edges 0→2 and 1→2 give counts [0,0,2], so the groups are
	 * {0,1}, then {2}. Because every edge points to a higher index, all tasks get placed.
	 */
	private void napraviPocetneIzracune () {
		Set<Integer> trenutniCvorovi = new TreeSet<Integer> ();
		Set<Integer> slijedeciCvorovi = new TreeSet<Integer> ();
		int [] zauzeto = new int [brojZadataka]; // Za svaki zadatak stavi koliko predaka ima tj. koliko njih mora prije njega završiti da bi on mogao početi.
		
		for (int i = 0 ; i < brojZadataka ; i++) {
			for (int j = i + 1 ; j < brojZadataka ; j++) {
				if (reduciranaNezavisnostZadataka[i][j] == false) {
					zauzeto[j]++;
				}
			}
		}
		
		paralelneSkupine = new ArrayList<List<Integer>> ();
		
		for (int i = 0 ; i < brojZadataka ; i++) {
			if (zauzeto[i] == 0) {
				trenutniCvorovi.add(i);
			}
		}
		
		while (trenutniCvorovi.size() > 0) {
			slijedeciCvorovi = new TreeSet<Integer> ();
			List <Integer> trenutnaSkupina = new ArrayList<Integer> ();
			
			for (int cvor : trenutniCvorovi) {
				trenutnaSkupina.add(cvor);
				
				for (int i = cvor + 1 ; i < brojZadataka ; i++) {
					if (reduciranaNezavisnostZadataka[cvor][i] == false) {
						
						zauzeto[i]--;
						
						if (zauzeto[i] == 0) {
							slijedeciCvorovi.add(i);
						}
					}
				}
			}
			
			paralelneSkupine.add(trenutnaSkupina);
			
			trenutniCvorovi = slijedeciCvorovi;
		}
		
		prethodniZadaci = new ArrayList<List<Integer>> ();
		
		// Built from the matrix again, since the loop above has counted zauzeto down to zero.
		for (int i = 0 ; i < brojZadataka ; i++) {
			List<Integer> trenutnaLista = new ArrayList<Integer> ();
			
			for (int j = 0 ; j < i ; j++) {
				if (reduciranaNezavisnostZadataka[j][i] == false) {
					trenutnaLista.add(j);
				}
			}
			prethodniZadaci.add(trenutnaLista);
		}
	}
	
	@Override
	public void paintComponent (Graphics grafika) {
		Insets rubovi = getInsets();
		Dimension dimenzije = getSize();
		
		float [] vrijednosti = new float [3];
		vrijednosti = Color.RGBtoHSB(160, 160, 255, vrijednosti);
		Color bojaZadatka = Color.getHSBColor(vrijednosti[0],vrijednosti[1],vrijednosti[2]);
		vrijednosti = Color.RGBtoHSB(255, 255, 160, vrijednosti);
		Color bojaIspunjenogZadatka = Color.getHSBColor(vrijednosti[0],vrijednosti[1],vrijednosti[2]);
		
		int sirina = dimenzije.width - rubovi.left - rubovi.right;
		int visina = dimenzije.height - rubovi.top - rubovi.bottom;
		
		grafika.setColor(Color.WHITE); // Boja za pozadinu.
		
		grafika.fillRect(rubovi.left, rubovi.top, sirina, visina);
		
		grafika.setColor(Color.BLACK);
		
		grafika.drawRect(rubovi.left, rubovi.top, sirina, visina);
		
		int brojSkupina = paralelneSkupine.size();
		// The width is split into 2·groups+1 cells and the height into 2·(largest group)+1, and
		// the smaller cell sets the task size. Example: 480×400 with 3 groups, the largest having
		// 2 members, gives min(68, 80) = 68, semaphores of 34, a task font of about 30 and arrow
		// arms of 12.
		int velicinaPoSirini = sirina / (2 * brojSkupina + 1); // Veličina zadatka po širini. U ovoj širini za krug za jedan zadatak i koliko bi bilo mjesto između zadataka.
		int najvecaSkupina = 0;
		
		for (int i = 0 ; i < brojSkupina ; i++) {
			int trenutnaVelicina = paralelneSkupine.get(i).size();
			
			if (trenutnaVelicina > najvecaSkupina) {
				najvecaSkupina = trenutnaVelicina;
			}
		}
		
		int velicinaPoVisini = visina / (2 * najvecaSkupina + 1);
		int sirinaZadatka = 0;
		int visinaZadatka = 0;
		int dimenzija = 0;
		
		if (velicinaPoSirini < velicinaPoVisini) {
			dimenzija = velicinaPoSirini;
		}
		else {
			dimenzija = velicinaPoVisini;
		}
		
		sirinaZadatka = dimenzija;
		visinaZadatka = dimenzija;
		
		int dimenzijaSemafora = dimenzija / 2;
		
		Font fontZadatka = new Font ("", Font.BOLD, (int) (sirinaZadatka / 2.25));
		
		grafika.setFont(fontZadatka);
		FontMetrics mjereFonta = grafika.getFontMetrics();
		int visinaTekstaZadatka = mjereFonta.getAscent();
		
		int dimenzijaKrakaStrelice = (int) (sirinaZadatka / 7.0);
		
		dimenzijaKrakaStrelice = (int) (dimenzijaKrakaStrelice * Math.sqrt(2.0));
		
		int [] xKoordinata = new int [brojZadataka];
		int [] yKoordinata = new int [brojZadataka];
		
		// Columns and the rows within a column are evenly spaced, and each centre is saved for the
		// arrows drawn afterwards.
		for (int i = 0 ; i < brojSkupina ; i++) {
			int velicinaSkupine = paralelneSkupine.get(i).size();
			int x = rubovi.left + (i + 1) * sirina / (brojSkupina + 1) - sirinaZadatka / 2;
					
			for (int j = 0 ; j < velicinaSkupine ; j++) {
				int y = rubovi.top + (j + 1) * visina / (velicinaSkupine + 1) - visinaZadatka / 2;
				
				int cvor = paralelneSkupine.get(i).get(j);
				
				xKoordinata[cvor] = x + sirinaZadatka / 2;
				yKoordinata[cvor] = y + visinaZadatka / 2;
				
				// The arc starts at 12 o'clock and grows counter-clockwise, so 50 of 100 ticks
				// fills 180 degrees.
				int kutObavljenostiZadatka = izvedenoVrijemeZadatka[cvor] * 360 / vrijemeTrajanjaZadataka[cvor];
				
				grafika.setColor(bojaZadatka);
				grafika.fillOval(x, y, sirinaZadatka, visinaZadatka);
				
				grafika.setColor(bojaIspunjenogZadatka);
				grafika.fillArc(x, y, sirinaZadatka, visinaZadatka, 90, kutObavljenostiZadatka);
				
				grafika.setColor(Color.BLACK);
				grafika.drawOval(x, y, sirinaZadatka, visinaZadatka);
				
				String tekst = Integer.toString(cvor + 1);
				int sirinaTeksta = mjereFonta.stringWidth(tekst);
				
				grafika.drawString(tekst, x + (sirinaZadatka - sirinaTeksta) / 2, y + (visinaZadatka + visinaTekstaZadatka) / 2);
			}
		}
		
		// In the binary view, each outgoing edge gets its own semaphore, stacked on the right edge
		// of the predecessor's circle with an arrow to the successor.
		if (semaforiPrikaza == BINARNI_SEMAFORI) {
			int [] brojVeza = new int [brojZadataka]; // Za svaki zadatak koliko ga ima vezanog sa budućim.
			
			for (int i = 0 ; i < brojZadataka ; i++) {
				for (int j = i + 1 ; j < brojZadataka ; j++) {
					if (reduciranaNezavisnostZadataka[i][j] == false) {
						brojVeza[i]++;
					}
				}
				
				// The shared size only shrinks, so the stack of the task with the most successors
				// fits within twice the task height. Example: height 68, size 34 and 5 successors
				// give 170 > 136, so the size becomes 27.
				if (brojVeza[i] * dimenzijaSemafora > visinaZadatka * 2) {
					dimenzijaSemafora = 2 * visinaZadatka / brojVeza[i];
				}
			}
			
			int sirinaSemafora = dimenzijaSemafora;
			int visinaSemafora = dimenzijaSemafora;
			
			Font fontBinarnogSemafora = new Font ("", Font.BOLD, (int) (sirinaSemafora / 2.25));
			
			grafika.setFont(fontBinarnogSemafora);
			FontMetrics mjereFontaSemafora = grafika.getFontMetrics();

			int visinaTekstaSemafora = mjereFontaSemafora.getAscent();

			for (int i = 0 ; i < brojZadataka ; i++) {
				int x = xKoordinata[i] + sirinaZadatka / 2 - sirinaSemafora / 2;
				int y = yKoordinata[i] - brojVeza[i] * visinaSemafora / 2;
				
				// Dok je zadatak i nedovršen, semafor je crven i znak je 0, a kad je zadatak i gotov, semafor je zelen i znak je 1.
				
				Color bojaSemafora = Color.RED;
				int prolaznostSemafora = 0;
				
				if (izvedenoVrijemeZadatka[i] == vrijemeTrajanjaZadataka[i]) {
					bojaSemafora = Color.GREEN;
					prolaznostSemafora = 1;
				}
				
				for (int j = i + 1 ; j < brojZadataka ; j++) {
					if (reduciranaNezavisnostZadataka[i][j] == false) {
						
						grafika.setColor(bojaSemafora);
						grafika.fillOval(x, y, sirinaSemafora, visinaSemafora);
						
						grafika.setColor(Color.BLACK);
						grafika.drawOval(x, y, sirinaSemafora, visinaSemafora);
						
						String tekst = Integer.toString(prolaznostSemafora);
						int sirinaTeksta = mjereFontaSemafora.stringWidth(tekst);
						
						grafika.drawString(tekst, x + (sirinaSemafora - sirinaTeksta) / 2, y + (visinaSemafora + visinaTekstaSemafora) / 2);
						
						int x1 = x + sirinaSemafora / 2;
						int x2 = xKoordinata[j];
						int y1 = y + visinaSemafora / 2;
						int y2 = yKoordinata[j];
						
						// Moves to the next slot only after y1 has taken this semaphore's centre.
						y = y + visinaSemafora;
						
						// The successor lies in a later group, further right, so b is positive and
						// atan gives an angle in [0, π/2). Its cos and sin pull both ends back
						// from the centres to the outlines, and the y1 < y2 test picks the sign of
						// the vertical shift.
						double b = x2 - x1;
						double a = y2 - y1;
						
						if (a < 0) {
							a = -a;
						}
						
						double kut = Math.atan(a / b);
						
						int dx1 = (int) (Math.cos(kut) * sirinaSemafora / 2);
						x1 = x1 + dx1;
						int dx2 = (int) (Math.cos(kut) * sirinaZadatka / 2);
						x2 = x2 - dx2;
						
						int dy1 = (int) (Math.sin(kut) * visinaSemafora / 2);
						int dy2 = (int) (Math.sin(kut) * visinaZadatka / 2);
						
						if (y1 < y2) {
							y1 = y1 + dy1;
							y2 = y2 - dy2;
						}
						else {
							y1 = y1 - dy1;
							y2 = y2 + dy2;
						}
						
						grafika.drawLine(x1, y1, x2, y2);
						
						// Gives the line direction with y pointing up. Turning it by 135° and then
						// by another 90° gives two arms leaning back from the tip at 45° on each
						// side, with y subtracted to return to screen coordinates.
						double kutVeze = Math.atan2(y1 - y2, x2 - x1);
						kutVeze += 0.75 * Math.PI;
						
						grafika.drawLine(x2 + (int) (dimenzijaKrakaStrelice * Math.cos(kutVeze)), y2 - (int) (dimenzijaKrakaStrelice * Math.sin(kutVeze)), x2, y2);
						kutVeze += 0.5 * Math.PI;
						grafika.drawLine(x2 + (int) (dimenzijaKrakaStrelice * Math.cos(kutVeze)), y2 - (int) (dimenzijaKrakaStrelice * Math.sin(kutVeze)), x2, y2);
					}
				}
			}
		}
		
		// In the general view, each task has one semaphore on the left edge of its circle showing
		// 1 minus its unfinished predecessors. Three unfinished predecessors show -2 in red; with
		// all of them done, or none at all, it shows 1 in green.
		if (semaforiPrikaza == OPCI_SEMAFORI) {
			int [] prolaznostSemafora = new int [brojZadataka];
			
			for (int i = 0 ; i < brojZadataka ; i++) {
				prolaznostSemafora[i] = 0;
			}
			
			for (int i = 0 ; i < brojZadataka ; i++) {
				for (int j = 0 ; j < i ; j++) {
					if (reduciranaNezavisnostZadataka[j][i] == false) {
						if (izvedenoVrijemeZadatka[j] != vrijemeTrajanjaZadataka[j]) {
							prolaznostSemafora[i]++;
						}
					}
				}
			}
			
			int sirinaSemafora = dimenzijaSemafora;
			int visinaSemafora = dimenzijaSemafora;
			
			Font fontOpcegSemafora = new Font ("", Font.BOLD, (int) (sirinaSemafora / 2.25));
			
			grafika.setFont(fontOpcegSemafora);
			FontMetrics mjereFontaSemafora = grafika.getFontMetrics();

			int visinaTekstaSemafora = mjereFontaSemafora.getAscent();

			for (int i = 0 ; i < brojZadataka ; i++) {
				int x = xKoordinata[i] - sirinaZadatka / 2 - sirinaSemafora / 2;
				int y = yKoordinata[i] - visinaSemafora / 2;
				
				Color bojaSemafora = Color.RED;
				
				if (prolaznostSemafora[i] == 0) {
					bojaSemafora = Color.GREEN;
				}
				
				grafika.setColor(bojaSemafora);
				grafika.fillOval(x, y, sirinaSemafora, visinaSemafora);
				
				grafika.setColor(Color.BLACK);
				grafika.drawOval(x, y, sirinaSemafora, visinaSemafora);
				
				String tekst = Integer.toString(1 - prolaznostSemafora[i]);
				int sirinaTeksta = mjereFontaSemafora.stringWidth(tekst);
				
				grafika.drawString(tekst, x + (sirinaSemafora - sirinaTeksta) / 2, y + (visinaSemafora + visinaTekstaSemafora) / 2);
				
				// Arrows run from each predecessor's circle to this task's semaphore, trimmed to
				// both outlines as in the binary view.
				for (int j = 0 ; j < i ; j++) {
					if (reduciranaNezavisnostZadataka[j][i] == false) {
						int x1 = xKoordinata[j];
						int y1 = yKoordinata[j];
						int x2 = x + sirinaSemafora / 2;
						int y2 = y + visinaSemafora / 2;
						
						double b = x2 - x1;
						double a = y2 - y1;
						
						if (a < 0) {
							a = -a;
						}
						
						double kut = Math.atan(a / b);
						
						int dx1 = (int) (Math.cos(kut) * sirinaZadatka / 2);
						x1 = x1 + dx1;
						int dx2 = (int) (Math.cos(kut) * sirinaSemafora / 2);
						x2 = x2 - dx2;
						
						int dy1 = (int) (Math.sin(kut) * visinaZadatka / 2);
						int dy2 = (int) (Math.sin(kut) * visinaSemafora / 2);
						
						if (y1 < y2) {
							y1 = y1 + dy1;
							y2 = y2 - dy2;
						}
						else {
							y1 = y1 - dy1;
							y2 = y2 + dy2;
						}
						
						grafika.drawLine(x1, y1, x2, y2);
						
						double kutVeze = Math.atan2(y1 - y2, x2 - x1);
						kutVeze += 0.75 * Math.PI;
						
						grafika.drawLine(x2 + (int) (dimenzijaKrakaStrelice * Math.cos(kutVeze)), y2 - (int) (dimenzijaKrakaStrelice * Math.sin(kutVeze)), x2, y2);
						kutVeze += 0.5 * Math.PI;
						grafika.drawLine(x2 + (int) (dimenzijaKrakaStrelice * Math.cos(kutVeze)), y2 - (int) (dimenzijaKrakaStrelice * Math.sin(kutVeze)), x2, y2);
					}
				}
			}
		}
	}
}
