/*
 * Animates page replacement over a list of page requests under FIFO, LRU, optimal, LFU or a clock
 * strategy. It draws a per-strategy table in the top fifth, the frame tables below it and a status
 * line at the bottom. The setters fix the frame count, page count, page size, numbering base and
 * strategy. prikaziIzmjenuStranica then parses and validates the requests and resets the chosen
 * strategy's state, and each later napraviIzmjenu call processes one request. napraviIzmjenu
 * changes the shared arrays and flags in small steps with repaint and pauza between them, while
 * paintComponent only reads them, so each intermediate state becomes visible.
 */
package draririo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class PrikazStrategijeZamjeneStranica extends JComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Number of physical frames. The frame tables have one more row than this: row 0 shows the
	 * requested page and rows 1..brojOkvira the frames.
	 */
	private int brojOkvira = 0;
	
	/**
	 * Number of requests in the current run; the history table has one column per request.
	 */
	private int brojDohvata = 0;
	
	/**
	 * Number of distinct pages, which sizes the per-page arrays and the column count of the top
	 * tables. Per-page arrays are indexed by page minus 1, or by the page itself when
	 * nulaJePocetna is set.
	 */
	private int maksimalniBrojStranica = 0;
	
	/**
	 * Divisor for turning addresses into pages; a value of 0 makes prikaziIzmjenuStranica refuse
	 * to start a run.
	 */
	private int velicinaStranice = 0;

	/**
	 * When true, pages are numbered from 0, otherwise from 1. Every use computes an offset odmak
	 * (0 or 1) from it afresh, so it is read at each use rather than captured once per run.
	 */
	private boolean nulaJePocetna = false;
	
	/**
	 * True when the input lists page numbers; false when it lists addresses that
	 * preradiListuAdresa converts to pages.
	 */
	private boolean stranicnoZadavanje = true;

	/**
	 * Incremented once per processed request and not reset by a new run; LFU stores it in
	 * zadnjeKoristenje as the time of last use.
	 */
	private int globalnoVrijeme = 0;
	
	/**
	 * When false, pauza returns at once, so steps run without any animation delay.
	 */
	private boolean prikazKorakPoKorak = true;
	
	private boolean pauzaNakonKoraka = false;

	/**
	 * Together with prikazCijeleTablice this picks one of three layouts in paintComponent; when
	 * both are false, no frame table is drawn.
	 */
	private boolean prikazTrenutnogOkviraZasebno = true;
	
	private boolean prikazCijeleTablice = true;

	/**
	 * Enables red/green colouring of misses and hits in the history table.
	 */
	private boolean prikazPogodakaIPromasaja = true;

	/**
	 * Column of the LRU table to highlight in orange, as page minus odmak, or -1 for none; the
	 * next three fields work the same way for their tables.
	 */
	private int oznaciLRUStranicu = -1;

	private int oznaciLFUStranicu = -1;

	private int oznaciBuducuStranicu = -1;
	
	/**
	 * Index into cirkularnaLista of the entry to highlight, or -1 for none.
	 */
	private int oznaciCirkularnuStranicu = -1;

	/**
	 * For each request, the frame row (1..brojOkvira) where its page ended up. It stays 0 until
	 * the request is processed, which is why the colouring in nacrtajTablicaOkvira also checks i
	 * != 0.
	 */
	private int[] mjestoZamjene = null;
	
	/**
	 * For each request, true unless napraviIzmjenu found the page already in a frame.
	 */
	private boolean[] promasaj = null;
	
	/**
	 * History of the run as [row][request]: row 0 holds the requested pages and rows 1..brojOkvira
	 * a snapshot of the frames after each request; -1 marks an empty cell.
	 */
	private int[][] tablicaOkvira = null;
	
	/**
	 * Current frame contents: index 0 holds the page being requested now and 1..brojOkvira the
	 * frames, with -1 for an empty frame.
	 */
	private int[] trenutnaTablicaOkvira = null;
	
	/**
	 * Raw addresses of the requests, kept only in address mode so the conversion can be narrated.
	 */
	private int[] adrese = null;

	/**
	 * For LRU, the number of steps since each page was last used: 0 for the page just used and -1
	 * for a page not used yet. LFU reuses this array to hold the globalnoVrijeme of each page's
	 * last use.
	 */
	private int[] zadnjeKoristenje = null;
	
	/**
	 * For the optimal strategy, how many requests remain before each page is needed again, or -1
	 * if it is not needed again.
	 */
	private int[] buducnost = null;
	
	/**
	 * For LFU, how many times each page has been requested and placed so far.
	 */
	private int[] ucestalostKoristenja = null;
	
	/**
	 * Strategy codes stored in strategija; any other value, including the initial 0, draws no top
	 * table.
	 */
	public static final int FIFO_STRATEGIJA = 1;
	public static final int LRU_STRATEGIJA = 2;
	public static final int OPTIMALNA_STRATEGIJA = 3;
	public static final int LFU_STRATEGIJA = 4;
	public static final int SATNI_ALGORITAM = 5;

	private static final int MAKSIMALNA_VELICINA_CIRKULARNE_LISTE = 1001;

	/**
	 * Clock list of loaded pages in ring order. Only the first velicinaCirkularneListe entries are
	 * meaningful.
	 */
	private int[] cirkularnaLista = new int[MAKSIMALNA_VELICINA_CIRKULARNE_LISTE];

	/**
	 * Index of the clock hand in cirkularnaLista, or -1 while the list is empty.
	 */
	private int kazaljkaCirkularneListe = -1;
	
	private int velicinaCirkularneListe = 0;
	
	/**
	 * Reference bit per page, indexed by page minus odmak. The clock list draws a page green when
	 * its bit is set and red when it is clear.
	 */
	private boolean[] bitPristupa = null;
	
	private int strategija = 0;
	
	/**
	 * Index of the request being processed; -1 before the first step, so napraviIzmjenu's
	 * increment starts at 0.
	 */
	private int trenutniDohvat = -1;
	
	/**
	 * Flash flags for the current request: one for its cell in row 0 of the history and one for
	 * the top cell of the current frame column.
	 */
	private boolean oznaciTrenutniDohvatUPopisu = false;
	
	private boolean oznaciTrenutniDohvatIznadOkvira = false;
	
	/**
	 * Frame row (1..brojOkvira) chosen for the current page, or -1 until a frame is found. The
	 * highlight flags below index the tables with it, so they may only be set once it is valid.
	 */
	private int kamoSmjestiti = -1;
	
	private boolean oznaciTrenutnuZamjenuUPopisu = false;
	
	private boolean oznaciTrenutnuZamjenuIznadOkvira = false;

	/**
	 * Pages in loading order; index 0 is the oldest, which FIFO evicts.
	 */
	private List<Integer> fifo = new ArrayList<>();
	
	/**
	 * Misses in the current run, shown in the status line.
	 */
	private int brojPromasaja = 0;
	
	/**
	 * Status text, built up one character at a time by pripremiTekst.
	 */
	private String tekstUputa = "";
	
	/**
	 * oznaciPrvi and oznaciZadnji draw the head or the tail of the FIFO queue in red.
	 */
	private boolean oznaciPrvi = false;
	
	private boolean oznaciZadnji = false;
	
	/**
	 * While false, the FIFO head is drawn blank and takes only pomakPocetku thousandths of its
	 * width, so the rest of the queue can slide left.
	 */
	private boolean prikaziPrvi = true;
	
	private int pomakPocetku = 0;
	
	/**
	 * Result of the last validation in prikaziIzmjenuStranica; it stays false after a failed input
	 * until set again.
	 */
	private boolean OK = true;
	
	public PrikazStrategijeZamjeneStranica() {
	}

	public int dajBrojOkvira() {
		return brojOkvira;
	}
	
	/**
	 * Changing the frame count reallocates all tables through postaviPocetno, which discards the
	 * history of any run.
	 */
	public void postaviBrojOkvira(int brojOkvira) {
		this.brojOkvira = brojOkvira;
		postaviPocetno();
		repaint();
	}
	
	public int dajBrojDohvata() {
		return brojDohvata;
	}
	
	/**
	 * Also called by prikaziIzmjenuStranica once the number of parsed requests is known.
	 */
	public void postaviBrojDohvata(int brojDohvata) {
		this.brojDohvata = brojDohvata;
		postaviPocetno();
		repaint();
	}

	/**
	 * Allocates every run-sized table for the current brojOkvira, brojDohvata and
	 * maksimalniBrojStranica and fills them with their empty values. Frame cells start at -1 and
	 * each request starts marked as a miss, with placement row 0. Every reference bit starts set.
	 */
	private void postaviPocetno() {
		tablicaOkvira = new int[brojOkvira + 1][brojDohvata];
		for (int i = 0; i < (brojOkvira + 1); i++) {
			for (int j = 0; j < brojDohvata; j++) {
				tablicaOkvira[i][j] = -1;
			}
		}
		
		trenutnaTablicaOkvira = new int[brojOkvira + 1];
		for (int i = 0; i < (brojOkvira + 1); i++) {
			trenutnaTablicaOkvira[i] = -1;
		}
		
		adrese = new int[brojDohvata];
		
		// Per-page arrays get one slot more than maksimalniBrojStranica.
		zadnjeKoristenje = new int[maksimalniBrojStranica + 1];
		buducnost = new int[maksimalniBrojStranica + 1];
		ucestalostKoristenja = new int[maksimalniBrojStranica + 1];
		
		mjestoZamjene = new int[brojDohvata];
		for (int i = 0; i < brojDohvata; i++) {
			mjestoZamjene[i] = 0;
		}
		
		promasaj = new boolean[brojDohvata];
		for (int i = 0; i < brojDohvata; i++) {
			promasaj[i] = true;
		}
		
		bitPristupa = new boolean[maksimalniBrojStranica + 1];
		for (int i = 0; i < (maksimalniBrojStranica + 1); i++) {
			bitPristupa[i] = true;
		}
	}
	
	/**
	 * Splits the area below the insets into horizontal bands: the strategy table in the top fifth,
	 * the frame tables in the next seven tenths and the status line in the last tenth. Each band
	 * is indented by a twentieth of the width and is nine tenths wide. For example, at 1000 x 500
	 * with no insets, the strategy table spans y 0..100, the frames 100..450, and the text band
	 * starts at y 450.
	 */
	@Override
	public synchronized void paintComponent(Graphics grafika) {
		Dimension dimenzije = getSize();
		Insets rubovi = getInsets();

		int lijevo = rubovi.left;
		int vrh = rubovi.top;
		int sirina = dimenzije.width - rubovi.left - rubovi.right;
		int visina = dimenzije.height - rubovi.top - rubovi.bottom;

		grafika.setColor(Color.WHITE);
		grafika.fillRect(lijevo, vrh, sirina, visina);	
        grafika.setColor(Color.BLACK);
        grafika.drawRect(lijevo, vrh, sirina, visina);	
        
        if (strategija == FIFO_STRATEGIJA) {
            nacrtajFIFO(lijevo + sirina/20, vrh, 9*sirina/10, visina/5, grafika);
        }
        if (strategija == LRU_STRATEGIJA) {
            nacrtajLRUTablicu(lijevo + sirina/20, vrh, 9*sirina/10, visina/5, grafika);
        }
        if (strategija == OPTIMALNA_STRATEGIJA) {
            nacrtajTablicuBuducnosti(lijevo + sirina/20, vrh, 9*sirina/10, visina/5, grafika);
        }
        if (strategija == LFU_STRATEGIJA) {
            nacrtajTablicuUcestalostiKoristenja(lijevo + sirina/20, vrh, 9*sirina/10, visina/5, grafika);
        }
        if (strategija == SATNI_ALGORITAM) {
            nacrtajCirkularnuListu(lijevo + sirina/20, vrh, 9*sirina/10, visina/5, grafika);
        }
        if (prikazTrenutnogOkviraZasebno && prikazCijeleTablice) {
            // With both views on, the current-frame column takes 3/20 of the width and the history
            // starts at a quarter of the width, 7/10 wide.
            nacrtajTrenutnuTablicuOkvira(lijevo + sirina/20, vrh + visina/5, 3*sirina/20, 7*visina/10, grafika);
            nacrtajTablicuOkvira(lijevo + sirina/4, vrh + visina/5, 7*sirina/10, 7*visina/10, grafika);
        }
        if (!prikazTrenutnogOkviraZasebno && prikazCijeleTablice) {
            nacrtajTablicuOkvira(lijevo + sirina/20, vrh + visina/5, 9*sirina/10, 7*visina/10, grafika);
        }
        if (prikazTrenutnogOkviraZasebno && !prikazCijeleTablice) {
            nacrtajTrenutnuTablicuOkvira(lijevo + sirina/20, vrh + visina/5, 9*sirina/10, 7*visina/10, grafika);
        }
        // The text band's y is computed from the full height alone, without the top inset.
        ispisiTekstUputa(lijevo + sirina/20, 9*visina/10, 9*sirina/10, visina/10, grafika, tekstUputa);
	}

	private void ispisiTekstUputa(int x, int y, int sirina, int visina, Graphics grafika, String tekst) {
		// Nothing is written before the first request is processed.
		if (trenutniDohvat == -1) return;
		Font stariFont = grafika.getFont();

		// The font is half the band height. Adding the ascent-minus-descent height to the band
		// height and halving the sum puts the baseline so that the text is roughly centred
		// vertically.
		Font noviFont = new Font("", Font.BOLD , visina / 2);
		grafika.setFont(noviFont);
		FontMetrics mjereFonta = grafika.getFontMetrics();        
		int visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 
		grafika.drawString("BROJ PROMAŠAJA: " + brojPromasaja + "     " + tekst, x , y 
				+ (visina + visinaTeksta)/2);
		grafika.setFont(stariFont);
	}

	/**
	 * Draws the clock list as a row of cells after a label. It lays out one cell slot per possible
	 * page, but outlines only the cells that are occupied, so the list grows to the right as pages
	 * are loaded.
	 */
	private void nacrtajCirkularnuListu(int x, int y, int sirina, int visina, Graphics grafika) {
		if (maksimalniBrojStranica == 0) {
			return;
		}
		String tekst = "";
		int pomak = 0;
		Font stariFont = grafika.getFont();
		Font noviFont = new Font("", Font.BOLD , visina/4);
		grafika.setFont(noviFont);
		FontMetrics mjereFonta = grafika.getFontMetrics();        
		int visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 
		tekst = "Cirkularna lista: ";
		pomak = 0;
		// A fifteenth of the band height is left free above the cells.
		int odmak = visina/15;
		grafika.drawString(tekst, x + pomak, y + (visina + visinaTeksta)/2);
		pomak = mjereFonta.stringWidth(tekst);

		int[] pozicijaX = new int[maksimalniBrojStranica];
		int[] sirinaPolja = new int[maksimalniBrojStranica];
		
		x = x + pomak;
		sirina = sirina - pomak;
		visina = visina - odmak;
		y = y + odmak;
		
		int ostatak = 0;
		
		// Integer division leaves a remainder, so the first ostatak cells get one extra pixel. For
		// example, a width of 103 over 5 pages gives widths 21, 21, 21, 20 and 20, which fill the
		// width exactly.
		ostatak = sirina % maksimalniBrojStranica;
		int trenutniX = x;
		int osnovnaSirina = sirina/maksimalniBrojStranica;
		for (int i = 0; i < maksimalniBrojStranica; i++) {
			pozicijaX[i] = trenutniX;
			trenutniX = trenutniX + osnovnaSirina;
			if (ostatak > 0) {
				trenutniX++;
				ostatak--;
			}		
			sirinaPolja[i] = trenutniX - pozicijaX[i];
		}
		
		int sirinaTablice = 0;
		// An empty list gets a zero-width frame.
		if (velicinaCirkularneListe != 0) {
			sirinaTablice = pozicijaX[velicinaCirkularneListe - 1] - x + sirinaPolja[velicinaCirkularneListe - 1];
		}
		grafika.setColor(Color.WHITE);
       	grafika.fillRect(x, y, sirinaTablice, visina);
		grafika.setColor(Color.BLACK);
		grafika.drawRect(x, y, sirinaTablice, visina);

		// The orange highlight is drawn first and the hand's light grey after it, so when both
		// fall on the same cell the hand's colour shows.
		if (oznaciCirkularnuStranicu != -1) {
			grafika.setColor(Color.ORANGE);
			grafika.fillRect(pozicijaX[oznaciCirkularnuStranicu], y, sirinaPolja[oznaciCirkularnuStranicu], visina);
			grafika.setColor(Color.BLACK);
			grafika.drawRect(pozicijaX[oznaciCirkularnuStranicu], y, sirinaPolja[oznaciCirkularnuStranicu], visina);			
		}

		if (kazaljkaCirkularneListe != -1) {
			grafika.setColor(Color.LIGHT_GRAY);
			grafika.fillRect(pozicijaX[kazaljkaCirkularneListe], y, sirinaPolja[kazaljkaCirkularneListe], visina);
			grafika.setColor(Color.BLACK);
			grafika.drawRect(pozicijaX[kazaljkaCirkularneListe], y, sirinaPolja[kazaljkaCirkularneListe], visina);			
		}

		grafika.setColor(Color.BLACK);
		grafika.drawRect(x, y, sirinaTablice, visina);

		for (int i = 0; i < velicinaCirkularneListe; i++) {
			grafika.drawLine((sirinaPolja[i] + pozicijaX[i]), y, (sirinaPolja[i] + pozicijaX[i]), (y + visina));
		}

		// Cell text is two thirds of the smaller of the cell width and height, so the numbers fit
		// either dimension.
		int manjaDimenzija = osnovnaSirina;
		if (visina < osnovnaSirina) {
			manjaDimenzija = visina;
		}
		noviFont = new Font("", Font.BOLD, 2 * manjaDimenzija / 3);
		grafika.setFont(noviFont);
		mjereFonta = grafika.getFontMetrics();        
		visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 

		odmak = 1;
		if (nulaJePocetna) {
			odmak = 0;
		}
		
		for (int j = 0; j < velicinaCirkularneListe; j++) {
			int trenutnaSirina = sirinaPolja[j];
			int trenutnaVisina = visina;
			tekst = "" + cirkularnaLista[j];
			// The stored value is the page number, so the offset converts it to a reference-bit
			// index.
			if (bitPristupa[cirkularnaLista[j] - odmak]) {
				grafika.setColor(Color.GREEN);				
			} else {
				grafika.setColor(Color.RED);
			}
			int sirinaTeksta = mjereFonta.stringWidth(tekst);
			grafika.drawString(tekst, pozicijaX[j] + (trenutnaSirina - sirinaTeksta)/2, 
					y + (trenutnaVisina + visinaTeksta)/2);
		} 
		grafika.setFont(stariFont);
	}
	
	/**
	 * Draws the LRU table: a header row with page numbers and a second row with each page's
	 * zadnjeKoristenje value, after a label. Cells are laid out evenly in both directions, with
	 * leftover pixels given to the first columns and the first row.
	 */
	private void nacrtajLRUTablicu(int x, int y, int sirina, int visina, Graphics grafika) {
		if (maksimalniBrojStranica == 0) {
			return;
		}
		String tekst = "";
		int pomak = 0;
		Font stariFont = grafika.getFont();
		Font noviFont = new Font("", Font.BOLD , visina/4);
		grafika.setFont(noviFont);
		FontMetrics mjereFonta = grafika.getFontMetrics();        
		int visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 
		tekst = "LRU tablica: ";
		pomak = 0;
		int odmak = visina/15;
		grafika.drawString(tekst, x + pomak, y + (visina + visinaTeksta)/2);
		pomak = mjereFonta.stringWidth(tekst);
		grafika.setColor(Color.LIGHT_GRAY);
     	// The whole table area is filled light grey first; only the lower row is later repainted
     	// white, so the header row keeps the grey.
     	grafika.fillRect(x + pomak, y + odmak, sirina - pomak, visina - odmak);
		grafika.setColor(Color.BLACK);
		grafika.drawRect(x + pomak, y + odmak, sirina - pomak, visina - odmak);

		int[] pozicijaX = new int[maksimalniBrojStranica];
		int[] pozicijaY = new int[2];
		int[] visinaPolja = new int[2];
		int[] sirinaPolja = new int[maksimalniBrojStranica];
		
		x = x + pomak;
		sirina = sirina - pomak;
		visina = visina - odmak;
		y = y + odmak;
		
		int ostatak = 0;
		
		ostatak = sirina % maksimalniBrojStranica;
		int trenutniX = x;
		int osnovnaSirina = sirina/maksimalniBrojStranica;
		for (int i = 0; i < maksimalniBrojStranica; i++) {
			pozicijaX[i] = trenutniX;
			trenutniX = trenutniX + osnovnaSirina;
			if (ostatak > 0) {
				trenutniX++;
				ostatak--;
			}		
			sirinaPolja[i] = trenutniX - pozicijaX[i];
		}
		
		// With an odd height, the extra pixel goes to the header row.
		ostatak = visina % 2;
		int trenutniY = y;
		int osnovnaVisina = visina/2;
		for (int i = 0; i < 2; i++) {
			pozicijaY[i] = trenutniY;
			trenutniY = trenutniY + osnovnaVisina;
			if (ostatak > 0) {
				trenutniY++;
				ostatak--;
			}		
			visinaPolja[i] = trenutniY - pozicijaY[i];
		}
		
		grafika.setColor(Color.WHITE);
		grafika.fillRect(x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		// The highlight covers both rows of the page's column.
		if (oznaciLRUStranicu != -1) {
			grafika.setColor(Color.ORANGE);
			grafika.fillRect(pozicijaX[oznaciLRUStranicu], y, sirinaPolja[oznaciLRUStranicu], visina);
			grafika.setColor(Color.BLACK);
			grafika.drawRect(pozicijaX[oznaciLRUStranicu], y, sirinaPolja[oznaciLRUStranicu], visina);
		}

		grafika.setColor(Color.BLACK);
		grafika.drawRect(x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		for (int i = 0; i < 2; i++) {
			grafika.drawLine(x, visinaPolja[i] + pozicijaY[i], (x + sirina), (visinaPolja[i] + pozicijaY[i]));
		}

		for (int i = 0; i < maksimalniBrojStranica; i++) {
			grafika.drawLine((sirinaPolja[i] + pozicijaX[i]), pozicijaY[0], (sirinaPolja[i] + pozicijaX[i]), (y + visina));
		}

		// Cell text is two thirds of the smaller of the base cell width and height.
		int manjaDimenzija = osnovnaSirina;
		if (osnovnaVisina < osnovnaSirina) {
			manjaDimenzija = osnovnaVisina;
		}
		noviFont = new Font("", Font.BOLD, 2 * manjaDimenzija / 3);
		grafika.setFont(noviFont);
		mjereFonta = grafika.getFontMetrics();        
		visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 

        for (int i = 0; i < 2; i++) {
        	for (int j = 0; j < maksimalniBrojStranica; j++) {
				int trenutnaSirina = sirinaPolja[j];
				int trenutnaVisina = visinaPolja[i];
				if (i == 0) {
					int dodaj = 1;
					if (nulaJePocetna) {
						dodaj = 0;
					}
					
					// The header shows page numbers as the user sees them, so column j is page j+1
					// unless numbering starts at 0.
					tekst = "" + (j + dodaj);
				} else {
					// Pages that have not been used yet show a dash instead of -1.
					if (zadnjeKoristenje[j] == -1) {
						tekst = "-";
					} else {
						tekst = "" + zadnjeKoristenje[j];
					}
				} 
				int sirinaTeksta = mjereFonta.stringWidth(tekst);
				grafika.drawString(tekst, pozicijaX[j] + (trenutnaSirina - sirinaTeksta)/2, 
						pozicijaY[i] + (trenutnaVisina + visinaTeksta)/2);
			} 
		} 
		grafika.setFont(stariFont);
	}


	/**
	 * Draws the LFU table in the same two-row layout as the LRU table, with use counts in the
	 * lower row. A count of 0 is shown as 0 rather than a dash.
	 */
	private void nacrtajTablicuUcestalostiKoristenja(int x, int y, int sirina, int visina, Graphics grafika) {
		if (maksimalniBrojStranica == 0) {
			return;
		}
		String tekst = "";
		int pomak = 0;
		Font stariFont = grafika.getFont();
		Font noviFont = new Font("", Font.BOLD , visina/4);
		grafika.setFont(noviFont);
		FontMetrics mjereFonta = grafika.getFontMetrics();        
		int visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 
		tekst = "LFU tablica: ";
		pomak = 0;
		int odmak = visina/15;
		grafika.drawString(tekst, x + pomak, y + (visina + visinaTeksta)/2);
		pomak = mjereFonta.stringWidth(tekst);
		grafika.setColor(Color.LIGHT_GRAY);
     	grafika.fillRect(x + pomak, y + odmak, sirina - pomak, visina - odmak);
		grafika.setColor(Color.BLACK);
		grafika.drawRect(x + pomak, y + odmak, sirina - pomak, visina - odmak);

		int[] pozicijaX = new int[maksimalniBrojStranica];
		int[] pozicijaY = new int[2];
		int[] visinaPolja = new int[2];
		int[] sirinaPolja = new int[maksimalniBrojStranica];
		
		x = x + pomak;
		sirina = sirina - pomak;
		visina = visina - odmak;
		y = y + odmak;
		
		int ostatak = 0;
		
		ostatak = sirina % maksimalniBrojStranica;
		int trenutniX = x;
		int osnovnaSirina = sirina/maksimalniBrojStranica;
		for (int i = 0; i < maksimalniBrojStranica; i++) {
			pozicijaX[i] = trenutniX;
			trenutniX = trenutniX + osnovnaSirina;
			if (ostatak > 0) {
				trenutniX++;
				ostatak--;
			}		
			sirinaPolja[i] = trenutniX - pozicijaX[i];
		}
		
		ostatak = visina % 2;
		int trenutniY = y;
		int osnovnaVisina = visina/2;
		for (int i = 0; i < 2; i++) {
			pozicijaY[i] = trenutniY;
			trenutniY = trenutniY + osnovnaVisina;
			if (ostatak > 0) {
				trenutniY++;
				ostatak--;
			}		
			visinaPolja[i] = trenutniY - pozicijaY[i];
		}
		
		grafika.setColor(Color.WHITE);
		grafika.fillRect(x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		if (oznaciLFUStranicu != -1) {
			grafika.setColor(Color.ORANGE);
			grafika.fillRect(pozicijaX[oznaciLFUStranicu], y, sirinaPolja[oznaciLFUStranicu], visina);
			grafika.setColor(Color.BLACK);
			grafika.drawRect(pozicijaX[oznaciLFUStranicu], y, sirinaPolja[oznaciLFUStranicu], visina);
		}

		grafika.setColor(Color.BLACK);
		grafika.drawRect(x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		for (int i = 0; i < 2; i++) {
			grafika.drawLine(x, visinaPolja[i] + pozicijaY[i], (x + sirina), (visinaPolja[i] + pozicijaY[i]));
		}

		for (int i = 0; i < maksimalniBrojStranica; i++) {
			grafika.drawLine((sirinaPolja[i] + pozicijaX[i]), pozicijaY[0], (sirinaPolja[i] + pozicijaX[i]), (y + visina));
		}

		int manjaDimenzija = osnovnaSirina;
		if (osnovnaVisina < osnovnaSirina) {
			manjaDimenzija = osnovnaVisina;
		}
		noviFont = new Font("", Font.BOLD, 2 * manjaDimenzija / 3);
		grafika.setFont(noviFont);
		mjereFonta = grafika.getFontMetrics();        
		visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 

        for (int i = 0; i < 2; i++) {
        	for (int j = 0; j < maksimalniBrojStranica; j++) {
				int trenutnaSirina = sirinaPolja[j];
				int trenutnaVisina = visinaPolja[i];
				if (i == 0) {
					int dodaj = 1;
					if (nulaJePocetna) {
						dodaj = 0;
					}
					
					tekst = "" + (j + dodaj);
				} else {
					tekst = ucestalostKoristenja[j] + "";
				} 
				int sirinaTeksta = mjereFonta.stringWidth(tekst);
				grafika.drawString(tekst, pozicijaX[j] + (trenutnaSirina - sirinaTeksta)/2, 
						pozicijaY[i] + (trenutnaVisina + visinaTeksta)/2);
			} 
		} 
		grafika.setFont(stariFont);
	}

	/**
	 * Draws the optimal strategy's table in the same two-row layout, with each page's distance to
	 * its next use in the lower row.
	 */
	private void nacrtajTablicuBuducnosti(int x, int y, int sirina, int visina, Graphics grafika) {
		if (maksimalniBrojStranica == 0) {
			return;
		}
		String tekst = "";
		int pomak = 0;
		Font stariFont = grafika.getFont();
		Font noviFont = new Font("", Font.BOLD , visina/4);
		grafika.setFont(noviFont);
		FontMetrics mjereFonta = grafika.getFontMetrics();        
		int visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 
		tekst = "Budućnost: ";
		pomak = 0;
		int odmak = visina/15;
		grafika.drawString(tekst, x + pomak, y + (visina + visinaTeksta)/2);
		pomak = mjereFonta.stringWidth(tekst);
		grafika.setColor(Color.LIGHT_GRAY);
     	grafika.fillRect(x + pomak, y + odmak, sirina - pomak, visina - odmak);
		grafika.setColor(Color.BLACK);
		grafika.drawRect(x + pomak, y + odmak, sirina - pomak, visina - odmak);

		int[] pozicijaX = new int[maksimalniBrojStranica];
		int[] pozicijaY = new int[2];
		int[] visinaPolja = new int[2];
		int[] sirinaPolja = new int[maksimalniBrojStranica];
		
		x = x + pomak;
		sirina = sirina - pomak;
		visina = visina - odmak;
		y = y + odmak;
		
		int ostatak = 0;
		
		ostatak = sirina % maksimalniBrojStranica;
		int trenutniX = x;
		int osnovnaSirina = sirina/maksimalniBrojStranica;
		for (int i = 0; i < maksimalniBrojStranica; i++) {
			pozicijaX[i] = trenutniX;
			trenutniX = trenutniX + osnovnaSirina;
			if (ostatak > 0) {
				trenutniX++;
				ostatak--;
			}		
			sirinaPolja[i] = trenutniX - pozicijaX[i];
		}
		
		ostatak = visina % 2;
		int trenutniY = y;
		int osnovnaVisina = visina/2;
		for (int i = 0; i < 2; i++) {
			pozicijaY[i] = trenutniY;
			trenutniY = trenutniY + osnovnaVisina;
			if (ostatak > 0) {
				trenutniY++;
				ostatak--;
			}		
			visinaPolja[i] = trenutniY - pozicijaY[i];
		}
		
		grafika.setColor(Color.WHITE);
		grafika.fillRect(x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		if (oznaciBuducuStranicu != -1) {
			grafika.setColor(Color.ORANGE);
			grafika.fillRect(pozicijaX[oznaciBuducuStranicu], y, sirinaPolja[oznaciBuducuStranicu], visina);
			grafika.setColor(Color.BLACK);
			grafika.drawRect(pozicijaX[oznaciBuducuStranicu], y, sirinaPolja[oznaciBuducuStranicu], visina);
		}

		grafika.setColor(Color.BLACK);
		grafika.drawRect(x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		for (int i = 0; i < 2; i++) {
			grafika.drawLine(x, visinaPolja[i] + pozicijaY[i], (x + sirina), (visinaPolja[i] + pozicijaY[i]));
		}

		for (int i = 0; i < maksimalniBrojStranica; i++) {
			grafika.drawLine((sirinaPolja[i] + pozicijaX[i]), pozicijaY[0], (sirinaPolja[i] + pozicijaX[i]), (y + visina));
		}

		int manjaDimenzija = osnovnaSirina;
		if (osnovnaVisina < osnovnaSirina) {
			manjaDimenzija = osnovnaVisina;
		}
		noviFont = new Font("", Font.BOLD, 2 * manjaDimenzija / 3);
		grafika.setFont(noviFont);
		mjereFonta = grafika.getFontMetrics();        
		visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 

        for (int i = 0; i < 2; i++) {
        	for (int j = 0; j < maksimalniBrojStranica; j++) {
				int trenutnaSirina = sirinaPolja[j];
				int trenutnaVisina = visinaPolja[i];
				if (i == 0) {
					int dodaj = 1;
					if (nulaJePocetna) {
						dodaj = 0;
					}
					
					tekst = "" + (j + dodaj);
				} else {
					// A page with no further use shows a dash.
					if (buducnost[j] == -1) {
						tekst = "-";
					} else {
						tekst = "" + buducnost[j];
					}
				} 
				int sirinaTeksta = mjereFonta.stringWidth(tekst);
				grafika.drawString(tekst, pozicijaX[j] + (trenutnaSirina - sirinaTeksta)/2, 
						pozicijaY[i] + (trenutnaVisina + visinaTeksta)/2);
			} 
		} 
		grafika.setFont(stariFont);
	}

	/**
	 * Draws the current frames as one column of brojOkvira+1 cells. The top cell, showing the
	 * requested page, stays unfilled, and the frame cells below are filled blue. Cell heights
	 * share out the remainder like the other tables: for example, 103 pixels over 4 cells gives
	 * 26, 26, 26 and 25.
	 */
	private void nacrtajTrenutnuTablicuOkvira(int x, int y, int sirina, int visina, Graphics grafika) {
		if (brojOkvira == 0) {
			return;
		}

		int[] pozicijaY = new int[brojOkvira + 1];
		int[] visinaPolja = new int[brojOkvira + 1];
		int visinaOkvira = visina/(brojOkvira + 1);
		int trenutniY = y;
		int ostatak = visina % (brojOkvira + 1);
		for (int i = 0; i < (brojOkvira + 1); i++) {
			pozicijaY[i] = trenutniY;
			trenutniY = trenutniY + visinaOkvira;
			if (ostatak > 0) {
				trenutniY++;
				ostatak--;
			}
			visinaPolja[i] = trenutniY - pozicijaY[i];
		}

		grafika.setColor(Color.BLUE);

        grafika.fillRect (x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		grafika.setColor(Color.BLACK);
		if (oznaciTrenutnuZamjenuIznadOkvira) {
			grafika.setColor(Color.ORANGE);
			// kamoSmjestiti must be a valid row whenever this flag is set, as it indexes the
			// layout arrays directly.
			grafika.fillRect(x, pozicijaY[kamoSmjestiti], sirina, visinaPolja[kamoSmjestiti]);
			grafika.setColor(Color.BLACK);
			grafika.drawRect(x, pozicijaY[kamoSmjestiti], sirina, visinaPolja[kamoSmjestiti]);
		}
	
        grafika.drawRect(x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		for (int i = 0; i < (brojOkvira + 1); i++) {
			grafika.drawLine(x, visinaPolja[i] + pozicijaY[i], (x + sirina), (visinaPolja[i] + pozicijaY[i]));
		}

		// Text size follows the smaller of the column width and the base cell height.
		int manjaDimenzija = sirina;
		if (visinaOkvira < sirina) {
			manjaDimenzija = visinaOkvira;
		}

		Font stariFont = grafika.getFont();
		Font noviFont = new Font("", Font.BOLD, 2 * manjaDimenzija/3);
		grafika.setFont(noviFont);
		FontMetrics mjereFonta = grafika.getFontMetrics();        
		int visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 

		for (int i = 0; i < (brojOkvira + 1); i++) {
			int trenutnaVisina = visinaPolja[i];

			String tekst = "";
			// Empty frames (-1) show nothing.
			if (trenutnaTablicaOkvira[i] != -1) {
				tekst = Integer.toString(trenutnaTablicaOkvira[i]);
			}
			int sirinaTeksta = mjereFonta.stringWidth(tekst);
			// While the current request flashes, its number in the top cell is drawn blue and then
			// the colour goes back to black.
			if (oznaciTrenutniDohvatIznadOkvira && i == 0) {
				grafika.setColor(Color.BLUE);
			}
			grafika.drawString(tekst, x + (sirina - sirinaTeksta)/2, 
					pozicijaY[i] + (trenutnaVisina + visinaTeksta)/2);
			if (oznaciTrenutniDohvatIznadOkvira && i == 0) {
				grafika.setColor(Color.BLACK);
			}
		}
		grafika.setFont(stariFont);
	}

	/**
	 * Draws the history grid, with one column per request and one row per frame plus the request
	 * row on top. Columns before the current request show the frames after each request; the
	 * current column shows the frames before this step's placement until napraviIzmjenu writes it.
	 */
	private void nacrtajTablicuOkvira(int x, int y, int sirina, int visina, Graphics grafika) {
		// Either count being 0 leaves nothing to draw and would also divide by zero below.
		if (brojOkvira * brojDohvata == 0) {
			return;
		}

		int[] pozicijaX = new int[brojDohvata];
		int[] pozicijaY = new int[brojOkvira + 1];
		int[] sirinaPolja = new int[brojDohvata];
		int[] visinaPolja = new int[brojOkvira + 1];

		int ostatak = sirina % brojDohvata;
		int osnovnaSirina = sirina/brojDohvata;
		int trenutniX = x;
		for (int i = 0; i < brojDohvata; i++) {
			pozicijaX[i] = trenutniX;
			trenutniX = trenutniX + osnovnaSirina;
			if (ostatak > 0) {
				trenutniX++;
				ostatak--;
			}			
			sirinaPolja[i] = trenutniX - pozicijaX[i];
		}

		ostatak = visina % (brojOkvira + 1);
		int trenutniY = y;
		int osnovnaVisina = visina/(brojOkvira + 1);
		for (int i = 0; i < (brojOkvira + 1); i++) {
			pozicijaY[i] = trenutniY;
			trenutniY = trenutniY + osnovnaVisina;
			if (ostatak > 0) {
				trenutniY++;
				ostatak--;
			}
			visinaPolja[i] = trenutniY - pozicijaY[i];
		}

		grafika.setColor(Color.GRAY);

        grafika.fillRect (x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		grafika.setColor(Color.BLACK);
        grafika.drawRect(x, pozicijaY[1], sirina, visina - pozicijaY[1] + y);

		if (oznaciTrenutnuZamjenuUPopisu) {
			grafika.setColor(Color.ORANGE);
			// The orange highlight marks the cell where the current page is about to go, in the
			// current request's column.
			grafika.fillRect(pozicijaX[trenutniDohvat], pozicijaY[kamoSmjestiti], sirinaPolja[trenutniDohvat], visinaPolja[kamoSmjestiti]);
			grafika.setColor(Color.BLACK);
			grafika.drawRect(pozicijaX[trenutniDohvat], pozicijaY[kamoSmjestiti], sirinaPolja[trenutniDohvat], visinaPolja[kamoSmjestiti]);
		}
		
		for (int i = 0; i < (brojOkvira + 1); i++) {
			grafika.drawLine(x, visinaPolja[i] + pozicijaY[i], (x + sirina), (visinaPolja[i] + pozicijaY[i]));
		}

		for (int i = 0; i < brojDohvata; i++) {
			// Vertical rules start at row 1, so the request row reads as a plain list above the
			// grid.
			grafika.drawLine((sirinaPolja[i] + pozicijaX[i]), pozicijaY[1], (sirinaPolja[i] + pozicijaX[i]), (y + visina));
		}

		int manjaDimenzija = osnovnaSirina;
		if (osnovnaVisina < osnovnaSirina) {
			manjaDimenzija = osnovnaVisina;
		}

		Font stariFont = grafika.getFont();
		Font noviFont = new Font("", Font.BOLD, 2 * manjaDimenzija/3);
		grafika.setFont(noviFont);
		FontMetrics mjereFonta = grafika.getFontMetrics();        
		int visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 
			// Grid text is two thirds of the smaller of the base cell width and height.
			for (int i = 0; i < (brojOkvira + 1); i++) {
				for (int j = 0; j < brojDohvata; j++) {
					// in the page row only the requests made so far are shown
					if (i == 0 && j > trenutniDohvat) {
						break;
					}
					int trenutnaSirina = sirinaPolja[j];
					int trenutnaVisina = visinaPolja[i];

					String tekst = "";
					if (tablicaOkvira[i][j] != -1) {
						tekst = Integer.toString(tablicaOkvira[i][j]);
					}
					int sirinaTeksta = mjereFonta.stringWidth(tekst);

					// While prikazPogodakaIPromasaja is on, red marks a miss and green a hit, both
					// on the placed cell and on past requests in row 0. Blue marks the current
					// request while it flashes. The colour is reset to black after the cell so that
					// later cells start black.
					if (prikazPogodakaIPromasaja && ((i == mjestoZamjene[j] && i != 0 && promasaj[j]) ||
							(i == 0 && j < trenutniDohvat && promasaj[j])) ) {
						grafika.setColor(Color.RED);
					}
					if (i == 0 && j == trenutniDohvat && oznaciTrenutniDohvatUPopisu) {
						grafika.setColor(Color.BLUE);
					}
					if (prikazPogodakaIPromasaja && ((i == 0 && j < trenutniDohvat && !promasaj[j]) ||
							(i == mjestoZamjene[j] && i != 0 && !promasaj[j])) ) {
						grafika.setColor(Color.GREEN);
					}

					grafika.drawString(tekst, pozicijaX[j] + (trenutnaSirina - sirinaTeksta)/2, 
							pozicijaY[i] + (trenutnaVisina + visinaTeksta)/2);

					// The same conditions that may have changed the colour reset it, so every
					// coloured cell is followed by a reset to black.
					if (i == mjestoZamjene[j] && i != 0 || i == 0 && j < trenutniDohvat || i == 0 && j == trenutniDohvat && oznaciTrenutniDohvatUPopisu) {
						grafika.setColor(Color.BLACK);
					}
				}
			}
		grafika.setFont(stariFont);
	}
	
	/**
	 * Parses and validates the request string, then resets all strategy state for a new run. OK is
	 * set to false when validation fails.
	 */
	public void prikaziIzmjenuStranica(String nizStranica) {
		// A frame count or page size of 0 stops the run with an error dialog before any table is
		// touched.
		OK = true;
		if (brojOkvira == 0) {
			JOptionPane.showMessageDialog(null,
					"Niste zadali prirodan broj okvira.", 
					"Porkua sustava",
					JOptionPane.ERROR_MESSAGE);
			OK = false;
			return;
		}

		if (velicinaStranice == 0) {
			JOptionPane.showMessageDialog(null,
					"Niste zadali prirodan broj veličine stranice.", 
					"Porkua sustava",
					JOptionPane.ERROR_MESSAGE);
			OK = false;
			return;	
		}

		// Any non-digit separates numbers; postaviBrojDohvata then reallocates every table to
		// match the request count.
		List<Integer> listaStranica = dajListuStranica(nizStranica);
		int brojStranica = listaStranica.size();
		postaviBrojDohvata(brojStranica);
		
		if (!stranicnoZadavanje) {
			adrese = new int[brojDohvata];
			// The logical address space is the page size times maksimalniBrojStranica. For
			// example, page size 4 with 5 pages allows addresses 1..19.
			int adresniProstor = velicinaStranice * maksimalniBrojStranica;
			// Rewrites the list from addresses to pages and fills adrese, which must already be
			// allocated to the request count.
			listaStranica = preradiListuAdresa(listaStranica);
			for (int i = 0; i < brojStranica; i++ ) {
				// Address 0 would fall below the first page, as an exact multiple of the page size
				// is moved down one page.
				if (adrese[i] >= adresniProstor || adrese[i] < 1) {
					JOptionPane.showMessageDialog(null,
							"Adresa " + adrese[i] + " je izvan logičkog memorijskog prostora (" + adresniProstor + ")", 
							"Poruka sustava",
							JOptionPane.ERROR_MESSAGE);
					OK = false;
					return;
				}
				
			}
		} else {
			// With numbering from 1, valid pages are 1..maksimalniBrojStranica; from 0 they are
			// 0..maksimalniBrojStranica-1. For example, with 5 pages numbered from 1, page 6 is
			// rejected because 6 > 5, and page 0 because 0 < 1.
			int dodaj = 0;
			if (nulaJePocetna) {
				dodaj = 1;
			}
			for (int i = 0; i < brojStranica; i++) {
				int trenutnaStranica = listaStranica.get(i);
				if (trenutnaStranica + dodaj > maksimalniBrojStranica || trenutnaStranica < 1 - dodaj) {
					JOptionPane.showMessageDialog(null,
							"Stranica " + trenutnaStranica + " izlazi iz prostora određenog maksimalnim stranica (od " + (1 - dodaj) + " do " + (maksimalniBrojStranica - dodaj) + ").",
							"Poruka sustava",
							JOptionPane.ERROR_MESSAGE);
					OK = false;
					return;
				}
			}
		}

        // Row 0 of the history receives the whole request list up front; napraviIzmjenu reads each
        // request from there.
        for (int i = 0; i < brojStranica; i++) {
			tablicaOkvira[0][i] = listaStranica.get(i);
		}
		
		for (int i = 0; i < (brojOkvira + 1); i++) {
			trenutnaTablicaOkvira[i] = -1;
		}

		// Only the chosen strategy's state is reset below; the other strategies' arrays are left
		// as they are.
		trenutniDohvat = -1;
		if (strategija == FIFO_STRATEGIJA) {
			fifo = new ArrayList<Integer>();
		}
		if (strategija == LRU_STRATEGIJA) {
			for (int i = 0; i < maksimalniBrojStranica; i++) {
				zadnjeKoristenje[i] = -1;
			}
		}
		// Before the first step, buducnost holds each page's first index in the list. For example,
		// requests 3, 1, 3 numbered from 1 give page 3 the value 0 and page 1 the value 1.
		if (strategija == OPTIMALNA_STRATEGIJA) {
			for (int i = 0; i < maksimalniBrojStranica; i++) {
				buducnost[i] = -1;
			}
			for (int i = 0; i < brojStranica; i++) {
				int odmak = 1;
				if (nulaJePocetna) {
					odmak = 0;
				}
				int stranica = listaStranica.get(i) - odmak;
				if (buducnost[stranica] == -1) {
					buducnost[stranica] = i;
				}
			}
		}
		if (strategija == LFU_STRATEGIJA) {
			for (int i = 0; i < maksimalniBrojStranica; i++) {
				ucestalostKoristenja[i] = 0;
			}
		}
		// The clock run starts with an empty list and all reference bits clear.
		if (strategija == SATNI_ALGORITAM) {
			velicinaCirkularneListe = 0;
			kazaljkaCirkularneListe = -1;
			for (int i = 0; i < maksimalniBrojStranica; i++) {
				bitPristupa[i] = false;
			}
		}
		brojPromasaja = 0;
		repaint();
	}

	/**
	 * Maps each address to a page: divide by the page size, step down one page when the address is
	 * an exact multiple, and add 1 when numbering starts at 1. With page size 4 and numbering from
	 * 1, address 4 gives 1, then 0, then page 1; address 8 gives 2, then 1, then page 2; address 9
	 * gives 2, then page 3. So addresses 1..4 form the first page.
	 */
	private List<Integer> preradiListuAdresa(List<Integer> listaAdresa) {
		int brojAdresa = listaAdresa.size();
		List<Integer> listaStranica = new ArrayList<>();
		for (int i = 0; i < brojAdresa; i++) {
			adrese[i] = listaAdresa.get(i);
			int stranica = (adrese[i] / velicinaStranice);
			if (adrese[i] % velicinaStranice == 0) {
				stranica--;
			}
			if (!nulaJePocetna) {
				stranica++;
			}
			listaStranica.add(stranica);
		}
		return listaStranica;
	}

	/**
	 * Draws the FIFO queue as one line of numbers after a label, oldest first, on a grey bar.
	 */
	private void nacrtajFIFO(int x, int y, int sirina, int visina, Graphics grafika) {
		Font stariFont = grafika.getFont();
		Font noviFont = new Font("", Font.BOLD , visina/2);
		grafika.setFont(noviFont);
		FontMetrics mjereFonta = grafika.getFontMetrics();        
		int visinaTeksta = mjereFonta.getAscent() - mjereFonta.getDescent(); 
		
		String tekst = "";
		int pomak = 0;
		int odmak = 0;
		List<String> dijelovi = new ArrayList<>();
		// fifo is created with the view and again when the FIFO strategy is chosen or a run starts.
		int velicina = fifo.size();
		// Entries are separated by two spaces; the last one has no trailing gap.
		for (int i = 0; i < velicina; i++) {
			tekst = "" + fifo.get(i);
			if (i < (velicina - 1)) {
				tekst = tekst + "  ";
			}
			dijelovi.add(tekst);
		}
		tekst = "FIFO: ";
		odmak = visina/15;
		grafika.drawString(tekst, x + pomak, y + (visina + visinaTeksta)/2);
		pomak = mjereFonta.stringWidth(tekst);
		grafika.setColor(Color.GRAY);
     	grafika.fillRect(x + pomak, y + odmak, sirina - pomak, visina - odmak);

		grafika.setColor(Color.BLACK);
		grafika.drawRect(x + pomak, y + odmak, sirina - pomak, visina - odmak);

		for (int i = 0; i < velicina; i++) {
			tekst = dijelovi.get(i);
			int trenutnaSirina = mjereFonta.stringWidth(tekst);
			if (!prikaziPrvi && i == 0) {
				tekst = "";
			}
			// The head is drawn red while oznaciPrvi is set and the tail while oznaciZadnji is
			// set; each is drawn in black otherwise.
			if ((oznaciPrvi && (i == 0)) || (oznaciZadnji && (i == velicina - 1))) {
				grafika.setColor(Color.RED);
				grafika.drawString(tekst, x + pomak, y + (visina + visinaTeksta)/2);
				grafika.setColor(Color.BLACK);
			} else {
				grafika.drawString(tekst, x + pomak, y + (visina + visinaTeksta)/2);
			}
			// While the head is hidden, it advances the pen by only pomakPocetku thousandths of
			// its width. For example, a 40-pixel head with pomakPocetku 300 advances 12 pixels, so
			// lowering pomakPocetku from 1000 to 0 slides the rest of the queue left over the
			// head's place.
			if (!prikaziPrvi && (i == 0)) {
				pomak += pomakPocetku * trenutnaSirina/1000;
			} else {
				pomak += trenutnaSirina;
			}
		}
		grafika.setFont(stariFont);
	}

	public synchronized void napraviIzmjenu() {
		// Processes the next request. It must follow a successful prikaziIzmjenuStranica and run
		// at most brojDohvata times per run, since trenutniDohvat indexes the history columns.
		globalnoVrijeme++;
		trenutniDohvat++;
		
		oznaciTrenutniDohvatUPopisu = false;
		oznaciTrenutniDohvatIznadOkvira = false;
		
		boolean ranijeKoristen = false;
		
        // The frames as they were before this request are copied into the request's column first,
        // so the column shows the old state until the placement is written at the end.
        for (int i = 1; i < brojOkvira + 1; i++) {
			tablicaOkvira[i][trenutniDohvat] = trenutnaTablicaOkvira[i];
		}

		int trenutnaStranica = tablicaOkvira[0][trenutniDohvat];
		trenutnaTablicaOkvira[0] = trenutnaStranica;

		String kakvaStranica = "slijedeća";
		if (trenutniDohvat == 0) {
			kakvaStranica = "prva";
		}
		
		// In address mode, this only narrates the address-to-page arithmetic. The page actually
		// used was already computed the same way by preradiListuAdresa and stored in row 0.
		if (!stranicnoZadavanje) {
			int trenutnaAdresa = adrese[trenutniDohvat];

			pripremiTekst(kakvaStranica + " adresa je " + trenutnaAdresa);
			pauza(2000);

			int stranica = trenutnaAdresa / velicinaStranice;
			pripremiTekst(trenutnaAdresa + " podijeljeno s " + velicinaStranice + " je " + stranica);
			pauza(2000);

			if (trenutnaAdresa % velicinaStranice == 0) {
				pripremiTekst("ostatak je 0 pa smanjimo za 1");
				stranica--;
				pauza(2000);
			}
			
			if (!nulaJePocetna) {
				pripremiTekst("početna stranica je 1 pa povećamo za 1");
				stranica++;
				pauza(2000);
			}

			kakvaStranica = "konačna";
		}		
		pripremiTekst(kakvaStranica + " stranica je " + trenutnaStranica);
		// The current request flashes on, off and on again in both the history and the
		// current-frame column.
		oznaciTrenutniDohvatUPopisu = true;
		oznaciTrenutniDohvatIznadOkvira = true;
		repaint();
		pauza(500);
		oznaciTrenutniDohvatUPopisu = false;
		oznaciTrenutniDohvatIznadOkvira = false;
		repaint();
		pauza(500);
		oznaciTrenutniDohvatUPopisu = true;
		oznaciTrenutniDohvatIznadOkvira = true;
		repaint();
		pauza(500);
		kamoSmjestiti = -1;
		boolean postoji = false;
		// A hit is the first frame that already holds the page.
		for (int i = 1; i < brojOkvira + 1; i++) {
			if (trenutnaTablicaOkvira[i] == trenutnaStranica) {
				kamoSmjestiti = i;
				postoji = true;
				break;
			}
		}
		if (!postoji) {
			pripremiTekst("stranice nema (promašaj)");
			brojPromasaja++;
			pauza(2000);
			// On a miss, the first empty frame is used if there is one; a strategy picks a victim
			// only when all frames are full.
			for (int i = 1; i < brojOkvira + 1; i++) {
				if (trenutnaTablicaOkvira[i] == -1) {
					kamoSmjestiti = i;
					break;
				}
			}
	
			String trenutniTekst = "stavljam " + trenutnaStranica + " na prazno mjesto";
			if (kamoSmjestiti == -1) {
				// FIFO evicts the queue head. The head blinks twice, slides away in ten steps of
				// pomakPocetku, and is then removed; its frame becomes the target.
				if (strategija == FIFO_STRATEGIJA) {
					int prvi = fifo.get(0);
					pripremiTekst("mičem prvi (" + prvi + ") iz FIFO-a");
					oznaciPrvi = true;
					repaint();
					pauza(500);
					oznaciPrvi = false;
					repaint();
					pauza(500);
					oznaciPrvi = true;
					repaint();
					pauza(500);
					oznaciPrvi = false;
					repaint();
					pauza(500);
					prikaziPrvi = false;
					for (int i = 0; i <= 10; i++) {
						pomakPocetku = 1000 - i * 100;
						repaint();
						pauza(100);
					}
					pauza(500);
					prikaziPrvi = true;
					fifo.remove(0);
					for (int i = 1; i < brojOkvira + 1; i++) {
						if (trenutnaTablicaOkvira[i] == prvi) {
							kamoSmjestiti = i;
							break;
						}
					}
					trenutniTekst = "stavljam " + trenutnaStranica + " umjesto " + prvi;
				}
				if (strategija == LRU_STRATEGIJA) {
					int koja = -1;
					int odmak = 1;
					if (nulaJePocetna) {
						odmak = 0;
					}
					// Picks the frame whose page has the largest zadnjeKoristenje, that is, the
					// longest unused. The strict comparison keeps the lowest frame on ties. For
					// example, frames holding pages with ages 3, 0 and 1 choose frame 1.
					for (int i = 1; i < brojOkvira + 1; i++) {
						if ((koja == -1) || (zadnjeKoristenje[koja] < zadnjeKoristenje[trenutnaTablicaOkvira[i] - odmak])) {
							koja = trenutnaTablicaOkvira[i] - odmak;
							kamoSmjestiti = i;							
						}
					}
					trenutniTekst = "stavljam " + trenutnaStranica + " umjesto " + (koja + odmak);
				}
				if (strategija == OPTIMALNA_STRATEGIJA) {
					int koja = -1;
					int odmak = 1;
					if (nulaJePocetna) {
						odmak = 0;
					}
					for (int i = 1; i < brojOkvira + 1; i++) {
						// A page with no further use (-1) is taken as soon as one is met and never
						// replaced after that. Otherwise the largest distance wins, with the
						// lowest frame kept on ties. For example, distances 2, -1 and 5 choose
						// frame 2.
						if ((koja == -1) 
							|| (((buducnost[koja] < buducnost[trenutnaTablicaOkvira[i] - odmak]) || (buducnost[trenutnaTablicaOkvira[i] - odmak] == -1)) 
							&& (buducnost[koja] != -1))) {
							koja = trenutnaTablicaOkvira[i] - odmak;
							kamoSmjestiti = i;
						}
					}
					trenutniTekst = "stavljam " + trenutnaStranica + " umjesto " + (koja + odmak);
				}
				if (strategija == LFU_STRATEGIJA) {
					int koja = -1;
					int odmak = 1;
					if (nulaJePocetna) {
						odmak = 0;
					}
					// Picks the lowest use count and breaks ties by the earlier last-use time in
					// zadnjeKoristenje. ranijeKoristen records whether a tie was met after the
					// last strict improvement. For example, counts 2, 1, 1 with last uses 4, 7, 5
					// move to frame 2, then to frame 3 because 5 < 7, and leave ranijeKoristen
					// true.
					for (int i = 1; i < brojOkvira + 1; i++) {
						if ((koja == -1) || (ucestalostKoristenja[koja] > ucestalostKoristenja[trenutnaTablicaOkvira[i] - odmak])) {
							koja = trenutnaTablicaOkvira[i] - odmak;
							kamoSmjestiti = i;
							ranijeKoristen = false;
						} else if (ucestalostKoristenja[koja] == ucestalostKoristenja[trenutnaTablicaOkvira[i] - odmak]) {
							ranijeKoristen = true;
							if (zadnjeKoristenje[koja] > zadnjeKoristenje[trenutnaTablicaOkvira[i] - odmak]) {
								koja = trenutnaTablicaOkvira[i] - odmak;
								kamoSmjestiti = i;													
							}
						}
					}
					trenutniTekst = "stavljam " + trenutnaStranica + " umjesto " + (koja + odmak);
				}
				if (strategija == SATNI_ALGORITAM) {
					int koja = -1;
					int odmak = 1;
					if (nulaJePocetna) {
						odmak = 0;
					}
					int trenutno = 0;
					int trenutniClanListe;
					// Clears the bit of each page under the hand and advances the hand with
					// wrap-around until it meets a page whose bit is clear. Nothing sets bits
					// inside this loop, so it stops within one turn after the starting entry.
					while(true) {
						trenutniClanListe = cirkularnaLista[kazaljkaCirkularneListe] - odmak;
						if (!bitPristupa[trenutniClanListe]) {
							break;
						}
						pripremiTekst("mijenjam bit pristupa");
						trenutno = kazaljkaCirkularneListe;
						repaint();
						pauza(500);
						kazaljkaCirkularneListe = -1;
						oznaciCirkularnuStranicu = -1;
						repaint();
						pauza(500);
						kazaljkaCirkularneListe = trenutno;
						oznaciCirkularnuStranicu = trenutno;
						bitPristupa[trenutniClanListe] = false;
						repaint();
						pauza(500);
						kazaljkaCirkularneListe = -1;
						oznaciCirkularnuStranicu = -1;
						repaint();
						pauza(500);
						kazaljkaCirkularneListe = trenutno;
						repaint();
						pauza(500);
						kazaljkaCirkularneListe = (kazaljkaCirkularneListe + 1) % velicinaCirkularneListe; 
					}
					pripremiTekst(trenutniClanListe + odmak + " ide van");
					oznaciCirkularnuStranicu = kazaljkaCirkularneListe;
					repaint();
					pauza(500);
					oznaciCirkularnuStranicu = -1;
					repaint();
					pauza(500);
					oznaciCirkularnuStranicu = kazaljkaCirkularneListe;
					repaint();
					pauza(500);
					oznaciCirkularnuStranicu = -1;
					// The victim is removed by shifting later entries left. The hand keeps its
					// index, taken modulo the new size, so it points at the entry after the
					// victim. For example, with size 3 and the hand at 2, the size becomes 2 and
					// the hand wraps to 0.
					for (int i = kazaljkaCirkularneListe; i < (velicinaCirkularneListe); i++) {
						cirkularnaLista[i] = cirkularnaLista[i + 1];
					}
					velicinaCirkularneListe--;
					if (velicinaCirkularneListe > 0) {
						kazaljkaCirkularneListe = kazaljkaCirkularneListe % velicinaCirkularneListe; 
					}
					repaint();
					pauza(500);
					// Finds the frame that holds the clock victim; koja is left as that victim's
					// page index.
					for (int i = 1; i < brojOkvira + 1; i++) {
						koja = trenutnaTablicaOkvira[i] - odmak;
						if (koja == trenutniClanListe) {
							kamoSmjestiti = i;														
							break;
						} 
					}
					bitPristupa[koja] = true;
					trenutniTekst = "stavljam " + trenutnaStranica + " umjesto " + (koja + odmak);
				}
			}

			// FIFO appends the page on every miss, whether it filled an empty frame or replaced
			// the head.
			if (strategija == FIFO_STRATEGIJA) {
				pripremiTekst("dodajem " + trenutnaStranica + " u FIFO");
				fifo.add(trenutnaStranica);
				oznaciZadnji = true;
				repaint();
				pauza(500);
				oznaciZadnji = false;
				repaint();
				pauza(500);
				oznaciZadnji = true;
				repaint();
				pauza(500);
				oznaciZadnji = false;
				repaint();
				pauza(500);
			}
			if (strategija == LRU_STRATEGIJA) {
				// The explanation runs only when the chosen frame held a page, that is, when a
				// page is actually replaced rather than placed into an empty frame.
				int koja = trenutnaTablicaOkvira[kamoSmjestiti];
				if (koja != -1) {
					int odmak = 1;
					if (nulaJePocetna) {
						odmak = 0;
					}
					pripremiTekst("stranica " + koja + " je najdavnije korištena");
					oznaciLRUStranicu = koja - odmak;
					oznaciTrenutnuZamjenuIznadOkvira = true;
					repaint();
					pauza(500);
					oznaciLRUStranicu = -1;
					oznaciTrenutnuZamjenuIznadOkvira = false;
					repaint();
					pauza(500);
					oznaciLRUStranicu = koja - odmak;
					oznaciTrenutnuZamjenuIznadOkvira = true;
					repaint();
					pauza(500);
					oznaciLRUStranicu = -1;
					oznaciTrenutnuZamjenuIznadOkvira = false;
					repaint();
					pauza(500);
				}
			}
			if (strategija == OPTIMALNA_STRATEGIJA) {
				int koja = trenutnaTablicaOkvira[kamoSmjestiti];
				if (koja != -1) {
					int odmak = 1;
					if (nulaJePocetna) {
						odmak = 0;
					}
					pripremiTekst("stranica " + koja + " se najdulje neće koristiti");
					oznaciBuducuStranicu = koja - odmak;
					oznaciTrenutnuZamjenuIznadOkvira = true;
					repaint();
					pauza(500);
					oznaciBuducuStranicu = -1;
					oznaciTrenutnuZamjenuIznadOkvira = false;
					repaint();
					pauza(500);
					oznaciBuducuStranicu = koja - odmak;
					oznaciTrenutnuZamjenuIznadOkvira = true;
					repaint();
					pauza(500);
					oznaciBuducuStranicu = -1;
					oznaciTrenutnuZamjenuIznadOkvira = false;
					repaint();
					pauza(500);
				}
			}
			if (strategija == LFU_STRATEGIJA) {
				int koja = trenutnaTablicaOkvira[kamoSmjestiti];
				if (koja != -1) {
					int odmak = 1;
					if (nulaJePocetna) {
						odmak = 0;
					}
					pripremiTekst("stranica " + koja + " je najmanje korištena");
					oznaciLFUStranicu = koja - odmak;
					oznaciTrenutnuZamjenuIznadOkvira = true;
					repaint();
					pauza(500);
					// The extra note appears when the LFU search met a tie in the use count.
					if (ranijeKoristen) {
						pripremiTekst("nije jedina, ali je najdavnija");
						pauza(500);
					}
					oznaciLFUStranicu = -1;
					oznaciTrenutnuZamjenuIznadOkvira = false;
					repaint();
					pauza(500);
					oznaciLFUStranicu = koja - odmak;
					oznaciTrenutnuZamjenuIznadOkvira = true;
					repaint();
					pauza(500);
					oznaciLFUStranicu = -1;
					oznaciTrenutnuZamjenuIznadOkvira = false;
					repaint();
					pauza(500);
				}
			}
			if (strategija == SATNI_ALGORITAM) {
				pripremiTekst("stavljam " + trenutnaStranica + " u listu");					
				int odmak = 1;
				if (nulaJePocetna) {
					odmak = 0;
				}
				// The new page starts with its reference bit set.
				bitPristupa[trenutnaStranica - odmak] = true;
				velicinaCirkularneListe++;
				int pozicija = 0;
				// The new page is inserted just before the hand. Entries from the hand onward
				// shift right, and the hand moves with them so it still points at the same page.
				// For example, [4, 7, 2] with the hand at 1 becomes [4, N, 7, 2] with the hand at
				// 2. The first page goes to index 0, with the hand on it.
				if (velicinaCirkularneListe != 1) {
					for (int i = (velicinaCirkularneListe - 1); i > kazaljkaCirkularneListe; i--) {
						cirkularnaLista[i] = cirkularnaLista[i - 1];
					}
					kazaljkaCirkularneListe++;
					pozicija = kazaljkaCirkularneListe - 1;
				} else {
					kazaljkaCirkularneListe = 0;
					pozicija = 0;
				}
				cirkularnaLista[pozicija] = trenutnaStranica;
				oznaciCirkularnuStranicu = pozicija;
				repaint();
				pauza(500);
				oznaciCirkularnuStranicu = -1;
				repaint();
				pauza(500);
				oznaciCirkularnuStranicu = pozicija;
				repaint();
				pauza(500);
				oznaciCirkularnuStranicu = -1;
				repaint();
				pauza(500);
			}
			pripremiTekst(trenutniTekst);
			pauza(500);
		} else {
			// On a hit, the request is marked as a hit and the page stays in its frame;
			// kamoSmjestiti is the row where the page was found.
			promasaj[trenutniDohvat] = false;
			pripremiTekst("stranica već postoji");
			pauza(500);
			if (strategija == SATNI_ALGORITAM) {
				pripremiTekst("punim zastavicu pristupa");
				int odmak = 1;
				if (nulaJePocetna) {
					odmak = 0;
				}
				int koja = trenutnaTablicaOkvira[kamoSmjestiti] - odmak;
				int oznaka = 0;
				// Finds the page's position in the clock list so it can be highlighted while its
				// reference bit is set.
				for (int i = 0; i < velicinaCirkularneListe; i++) {
					if (cirkularnaLista[i] - odmak == koja) {
						oznaka = i;
						break;
					} 
				}
				oznaciCirkularnuStranicu = oznaka;
				repaint();
				pauza(500);
				oznaciCirkularnuStranicu = -1;
				repaint();
				pauza(500);
				oznaciCirkularnuStranicu = oznaka;
				bitPristupa[koja] = true;
				repaint();
				pauza(500);
				oznaciCirkularnuStranicu = -1;
				repaint();
				pauza(500);
			}
			
		}

		// The target frame blinks twice in both views before the page is written.
		for (int i = 0; i < 2; i++) {		
			oznaciTrenutnuZamjenuUPopisu = true;
			oznaciTrenutnuZamjenuIznadOkvira = true;
			repaint();
			pauza(500);
			oznaciTrenutnuZamjenuUPopisu = false;
			oznaciTrenutnuZamjenuIznadOkvira = false;
			repaint();
			pauza(500);
		}
		// The placement is written both to the live frames and to this request's history column.
		trenutnaTablicaOkvira[kamoSmjestiti] = trenutnaStranica;
		tablicaOkvira[kamoSmjestiti][trenutniDohvat] = trenutnaStranica;

		if (strategija == LRU_STRATEGIJA) {
			int odmak = 1;
			if (nulaJePocetna) {
				odmak = 0;
			}
			pripremiTekst("ažuriram zadnje korištenje");
			// The used page's age becomes 0 and every other page already used ages by one. For
			// example, ages -1, 2 and 0 with page 1 (numbered from 1) requested become 0, 3 and 1.
			for (int i = 0; i < maksimalniBrojStranica; i++) {
				if (i == (trenutnaStranica - odmak)) {
					zadnjeKoristenje[i] = 0;
				} else if (zadnjeKoristenje[i] != -1) {
					zadnjeKoristenje[i]++;
				}
				if (zadnjeKoristenje[i] != -1) {
					oznaciLRUStranicu = i;
					repaint();
					pauza(500);
				}
			}
			oznaciLRUStranicu = -1;
		}
		if (strategija == OPTIMALNA_STRATEGIJA) {
			int odmak = 1;
			if (nulaJePocetna) {
				odmak = 0;
			}
			 pripremiTekst("ažuriram budućnost");
			// Distances are recomputed from the requests after the current one: the first later
			// occurrence at index i gives i - trenutniDohvat - 1. For example, at request 2, a
			// page next requested at index 5 gets 2; pages not requested again get -1.
			for (int i = 0; i < maksimalniBrojStranica; i++) {
				buducnost[i] = -1;
			}
			int[] novaBuducnost = new int[maksimalniBrojStranica];
			for (int i = 0; i < maksimalniBrojStranica; i++) {
				novaBuducnost[i] = -1;
			}
			for (int i = (trenutniDohvat + 1); i < brojDohvata; i++) {
				int stranica = tablicaOkvira[0][i] - odmak;
				if (novaBuducnost[stranica] == -1) {
				   novaBuducnost[stranica] = i - trenutniDohvat - 1;
				}
			}
			for (int i = 0; i < maksimalniBrojStranica; i++) {
				buducnost[i] = novaBuducnost[i];
				oznaciBuducuStranicu = i;
				repaint();
				pauza(100);
			}
			oznaciBuducuStranicu = -1;
		}
		if (strategija == LFU_STRATEGIJA) {
			int odmak = 1;
			if (nulaJePocetna) {
				odmak = 0;
			}
			// Both hits and misses count as a use and record the current global time for
			// tie-breaking.
			int koja = trenutnaStranica - odmak;
			pripremiTekst("ažuriram učestalost korištenja");
			ucestalostKoristenja[koja]++;
			zadnjeKoristenje[koja] = globalnoVrijeme;
			oznaciLFUStranicu = koja;
			repaint();
			pauza(500);
			oznaciLFUStranicu = -1;
			repaint();
			pauza(500);
			oznaciLFUStranicu = koja;
			repaint();
			pauza(500);
			oznaciLFUStranicu = -1;
			repaint();
			pauza(500);
		}
				
		// Recording the row lets the history colour this request's cell as a hit or a miss.
		mjestoZamjene[trenutniDohvat] = kamoSmjestiti;

		repaint();
		pauza(500);
	}
	
	/**
	 * Types the text one character at a time with a repaint and a 25 ms pause after each
	 * character, so longer messages take proportionally longer.
	 */
	private void pripremiTekst(String tekst) {
		int duljina = tekst.length();
		this.tekstUputa = "";
		for (int i = 0; i < duljina; i++) {
			String znak = tekst.substring(i, i + 1);
			tekstUputa += znak;
			repaint();
			pauza(25);
		}
	}
	
	/**
	 * Does not wait when step-by-step display is off, so whole runs finish without waiting. The
	 * wait gives up the view's lock, so paintComponent draws only between the steps' changes. An
	 * interrupt just ends the current wait early.
	 */
	private void pauza(int koliko) {
		if (!prikazKorakPoKorak) {
			return;
		}
		try {
			wait(koliko);
		} catch (InterruptedException e) {}
	}
	
	/**
	 * Collects each run of decimal digits as one number and treats every other character as a
	 * separator. For example, "3, 12 x7" gives [3, 12, 7]. A minus sign is a separator, so "-2"
	 * gives 2, and a run too long for an int makes Integer.parseInt throw NumberFormatException.
	 */
	private List<Integer> dajListuStranica(String tekst) {
        List<Integer> listaStranica = new ArrayList<>();
        String[] znamenke = {"0","1","2","3","4","5","6","7","8","9"};
        String zadnjaStranica = "";
        int duljina = tekst.length();
        for (int i = 0; i < duljina; i++) {
			String znak = tekst.substring(i, i + 1);
			boolean znamenka = false;
			for (int j = 0; j < 10; j++ ){
				if (znamenke[j].equals(znak)) {
					znamenka = true;
					break;
				}
			}
			if (znamenka) {
				zadnjaStranica += znak;
			} else if (zadnjaStranica.length() > 0) {
				listaStranica.add(Integer.parseInt(zadnjaStranica));
				zadnjaStranica = "";
			}
		}
		if (zadnjaStranica.length() > 0) {
			listaStranica.add(Integer.parseInt(zadnjaStranica));
		}
		return listaStranica;
	}

	public synchronized void zavrsi() {
		// Synchronized like napraviIzmjenu, because the typing pauses call wait, which requires
		// the component's lock.
		pripremiTekst("umetanje stranica je završilo :-)");
	}

	public int dajVrstuStrategije() {
		return strategija;
	}

	public void postaviVrstuStrategije(int strategija) {
		// FIFO gets a fresh queue here; the other strategies' state is reset by the next
		// prikaziIzmjenuStranica.
		this.strategija = strategija;
		if (strategija == FIFO_STRATEGIJA) {
			fifo = new ArrayList<>();
		}
		repaint();
	}

	public int dajTrenutniDohvat() {
		return trenutniDohvat;
	}

	public void postaviTrenutniDohvat(int trenutniDohvat) {
		// Only moves the index; the tables and the strategy state are not touched.
		this.trenutniDohvat = trenutniDohvat;
	}

	public boolean dajPrikazKorakPoKorak() {
		return prikazKorakPoKorak;
	}

	public void postaviPrikazKorakPoKorak(boolean prikazKorakPoKorak) {
		this.prikazKorakPoKorak = prikazKorakPoKorak;
	}

	public boolean dajPauzuNakonKoraka() {
		return pauzaNakonKoraka;
	}

	public void postaviPauzuNakonKoraka(boolean pauzaNakonKoraka) {
		this.pauzaNakonKoraka = pauzaNakonKoraka;
	}

	public boolean dajPrikazTrenutnogOkviraZasebno() {
		return prikazTrenutnogOkviraZasebno;
	}

	public void postaviPrikazTrenutnogOkviraZasebno(boolean prikazTrenutnogOkviraZasebno) {
		this.prikazTrenutnogOkviraZasebno = prikazTrenutnogOkviraZasebno;
		repaint();
	}

	public boolean dajPrikazCijeleTablice() {
		return prikazCijeleTablice;
	}

	public void postaviPrikazCijeleTablice(boolean prikazCijeleTablice) {
		this.prikazCijeleTablice = prikazCijeleTablice;
		repaint();
	}


	public void ocisti() {
		// Clears the tables through postaviPocetno and empties the FIFO queue and the clock list,
		// keeping the settings and the strategy.
		trenutniDohvat = -1;
		postaviPocetno();
		fifo.clear();
		velicinaCirkularneListe = 0;
		kazaljkaCirkularneListe = -1;
		repaint();
	}


	public int dajMaksimalniBrojStranica() {
		return maksimalniBrojStranica;
	}


	public void postaviMaksimalniBrojStranica(int maksimalniBrojStranica) {
		// Allocates the per-page arrays with exactly maksimalniBrojStranica entries, without
		// repainting. The next postaviPocetno replaces them with arrays one entry longer.
		this.maksimalniBrojStranica = maksimalniBrojStranica;
		zadnjeKoristenje = new int[maksimalniBrojStranica];
		buducnost = new int[maksimalniBrojStranica];
		bitPristupa = new boolean[maksimalniBrojStranica];		
		ucestalostKoristenja = new int[maksimalniBrojStranica];		
	}


	public int dajVelicinuStranice() {
		return velicinaStranice;
	}


	public void postaviVelicinuStranice(int velicinaStranice) {
		// No check here; prikaziIzmjenuStranica refuses a size of 0 when a run starts.
		this.velicinaStranice = velicinaStranice;
	}


	public boolean dajNulaJePocetna() {
		return nulaJePocetna;
	}


	public void postaviNulaJePocetna(boolean nulaJePocetna) {
		this.nulaJePocetna = nulaJePocetna;
	}


	public boolean dajStranicnoZadavanje() {
		return stranicnoZadavanje;
	}


	public void postaviStranicnoZadavanje(boolean stranicnoZadavanje) {
		this.stranicnoZadavanje = stranicnoZadavanje;
	}


	public boolean dajPrikazPogodakaIPromasaja() {
		return prikazPogodakaIPromasaja;
	}


	public void postaviPrikazPogodakaIPromasaja(boolean prikazPogodakaIPromasaja) {
		this.prikazPogodakaIPromasaja = prikazPogodakaIPromasaja;
		repaint();
	}


	public boolean dajOK() {
		// Callers read this after prikaziIzmjenuStranica to learn whether the input was accepted.
		return OK;
	}


	public void postaviOK(boolean OK) {
		this.OK = OK;
	}
}
