package prva;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * Instanca razreda PrikazMemorijeZadataka predstavlja graficki prikaz matrica domene i kodomene, odnosno memorije zadataka.
 * Listener za crtanje u matricama.
 *
 */
public class PrikazMemorijeZadataka extends JComponent {
	
	/**
	 * Draws the domain and codomain marks in one grid, with tasks as columns and memory blocks as
	 * rows. The left button toggles D and any other button toggles K.
	 */
	private static final long serialVersionUID = 1L;
	
	// broj zadataka odnosno broj stupaca
	private int brojZadataka = 0;
	
	// broj memorijskih blokova odnosno broj redaka
	private int brojMemorijskihBlokova = 0;
	
	// domena, primarno prave velicine 
	private boolean domena[][] = null;
	
	// kodomena, primarno prave velicine 
	private boolean kodomena[][] = null;
	
	// prikaz ovisnosti zadataka
	private PrikazOvisnostiZadataka prikazOvisnostiZadataka = null;
	
	// veličina fonta
	private int velicinaFonta = 20;

	/**
	 * Konstruktor.
	 * @param prikazOvisnostiZadataka koji će se koristiti
	 */
	public PrikazMemorijeZadataka(PrikazOvisnostiZadataka prikazOvisnostiZadataka) {
		// Must be set before any setter or click, because each of them forwards data to this view.
		this.prikazOvisnostiZadataka = prikazOvisnostiZadataka;
		
		inicijalizirajGrafickoSucelje();
		
		// postavimo slučaj klik gumba miša
		this.addMouseListener(new MouseListener(){
			@Override
			public void mouseReleased(MouseEvent dogadjaj) {
				
			}
			
			@Override
			public void mousePressed(MouseEvent dogadjaj) {
				// rubovi okvira
				Insets rubovi = getInsets();
				
				// dimenzije okvira
				Dimension dimenzije = getSize();			
				int sirina = dimenzije.width - rubovi.left - rubovi.right;
				int visina = dimenzije.height - rubovi.top - rubovi.bottom;
				
				// sirina i visina ćelije
				int sirinaCelije = sirina / (brojZadataka + 1);
				// Uses the same cell size as paintComponent, so the click maps to the cell drawn
				// under it.
				int visinaCelije = visina / (brojMemorijskihBlokova + 1);
				
				// X i Y koordinate ćelije
				int zadatak = dogadjaj.getX() / sirinaCelije - 1;
				// Subtracting 1 drops the header row and column, so clicks on labels fall outside
				// the range test.
				int memorijskiBlok = dogadjaj.getY() / visinaCelije - 1;				
				
				// ako je pritisnuto na djelu s domenom ili dijelom s kodomenom
				if ((zadatak >= 0) && (memorijskiBlok >= 0) && (zadatak < brojZadataka) && (memorijskiBlok < brojMemorijskihBlokova)) {
					
					// koji gumb
					int gumb = dogadjaj.getButton();
					
					// ako je gumb 1, promijenimo domenu, 
					if(gumb == 1) {
						// u matrici domene promijenimo vrijednost u ćeliji
						domena[zadatak][memorijskiBlok] = !domena[zadatak][memorijskiBlok];
					} 
					// a ako je drugi gumb, onda kodomenu
					else {
						// u matrici kodomene promijenimo vrijednost u ćeliji
						kodomena[zadatak][memorijskiBlok] = !kodomena[zadatak][memorijskiBlok];
					}			
					
					// postavimo domenu i kodomenu prikazu ovisnosti zadataka
					prikazOvisnostiZadataka.postaviDomenu(domena);
					// Both matrices are passed on every click, so the dependency view always has
					// the current array references.
					prikazOvisnostiZadataka.postaviKodomenu(kodomena);
					
					// primoramo ponovno crtanje
					repaint();
				}
			}
			
			@Override
			public void mouseExited(MouseEvent dogadjaj) {
				
			}
			
			@Override
			public void mouseEntered(MouseEvent dogadjaj) {
				
			}
			
			@Override
			public void mouseClicked(MouseEvent dogadjaj) {
				
			}
		});
	}

	/**
	 * Vratimo objekt PrikazOvisnostiZadataka
	 * @return objekt PrikazOvisnostiZadataka
	 */
	public PrikazOvisnostiZadataka dajPrikazOvisnostiZadataka() {
		return prikazOvisnostiZadataka;
	}

	/**
	 * Postavimo prikaz sa kojim ćemo komunicirati.
	 * @param prikazOvisnostiZadataka koji ćemo postaviti
	 */
	public void postaviPrikazOvisnostiZadataka(PrikazOvisnostiZadataka prikazOvisnostiZadataka) {
		this.prikazOvisnostiZadataka = prikazOvisnostiZadataka;
	}

	/**
	 * Inicijalizirajmo grafičko sučelje
	 */
	private void inicijalizirajGrafickoSucelje() {
	}

	/**
	 * Vratimo broj zadataka.
	 * @return broj zadataka koji vraća
	 */
	public int dajBrojZadataka() {
		return brojZadataka;
	}

	/**
	 * Postavimo stupce, zadatke.
	 * @param brojZadataka na koje ćemo postaviti
	 */
	public void postaviBrojZadataka(int brojZadataka) {
		this.brojZadataka = brojZadataka;
		// The count is forwarded before the matrices are reallocated.
		// inicijalizirajDomeneIKodomene then passes the new arrays to the dependency view.
		prikazOvisnostiZadataka.postaviBrojZadataka(brojZadataka);
		
		// postavimo domene i kodomene, i prikazu ovisnosti zadataka
		inicijalizirajDomeneIKodomene();
		
		// prisilimo ponovno crtanje
		repaint();
	}

	/**
	 * Vratimo broj memorijskih blokova.
	 * @return broj memorijskih blokova
	 */
	public int dajBrojMemorijskihBlokova() {
		return brojMemorijskihBlokova;
	}

	/**
	 * Postavimo broj redova, memorijskih blokova.
	 * @param brojMemorijskihBlokova na koje ćemo postaviti
	 */
	public void postaviBrojMemorijskihBlokova(int brojMemorijskihBlokova) {
		this.brojMemorijskihBlokova = brojMemorijskihBlokova;
		prikazOvisnostiZadataka.postaviBrojMemorijskihBlokova(brojMemorijskihBlokova);
		
		// postavimo domene i kodomene, i prikazu ovisnosti zadataka
		inicijalizirajDomeneIKodomene();
		
		// forsirajmo ponovno iscrtavanje
		repaint();
	}

	/**
	 * Postavimo broj zadataka i memorijskih blokova.
	 * @param brojZadataka
	 * @param brojMemorijskihBlokova
	 */
	public void postaviBrojZadatakaIMemorijskihBlokova(int brojZadataka, int brojMemorijskihBlokova) {
		this.brojZadataka = brojZadataka;
		this.brojMemorijskihBlokova = brojMemorijskihBlokova;
		// Sets both sizes and reallocates once. All previous marks are discarded.
		prikazOvisnostiZadataka.postaviBrojZadatakaIMemorijskihBlokova(brojZadataka, brojMemorijskihBlokova);
		
		// postavimo domene i kodomene, i prikazu ovisnosti zadataka
		inicijalizirajDomeneIKodomene();
		
		// prisilimo ponovno iscrtavanje
		repaint();
	}

	/**
	 * Inicijalizacija matrica domena i kodomena.
	 */
	private void inicijalizirajDomeneIKodomene() {
		// Arrays are indexed [task][block], while the grid draws blocks as rows. The paint code
		// therefore reads [j - 1][i - 1], transposed from the loop order.
		domena = new boolean[brojZadataka][brojMemorijskihBlokova];
		kodomena = new boolean[brojZadataka][brojMemorijskihBlokova];
		
		// domenu i kodomenu postavimo na prikazuOvisnostiZadataka
		prikazOvisnostiZadataka.postaviDomenu(domena);
		// The same array objects are shared with the dependency view, so later in-place toggles
		// affect it as well.
		prikazOvisnostiZadataka.postaviKodomenu(kodomena);
	}
	
	/**
	 * Očistimo sve matrice.
	 */
	public void ocisti() {
		// domena i kodomena
		for (int i = 0; i < brojZadataka; i++)
			for (int j = 0; j < brojMemorijskihBlokova; j++) {
				// Clears in place, so the dependency view, which holds these arrays, sees the
				// cleared values too.
				domena[i][j] = false;
				kodomena[i][j] = false;
			}
		
		// prisilimo ponovno crtanje
		repaint();
		
		// postavimo očišćene matrice i prikazu ovisnosti zadataka
		prikazOvisnostiZadataka.postaviDomenu(domena);
		// The arrays are re-sent anyway so the dependency view gets notified of the change.
		prikazOvisnostiZadataka.postaviKodomenu(kodomena);
	}

	/**
	 * Crtamo matricu domene i kodomene.
	 * @param grafika na kojoj ćemo crtati
	 */
	@Override
	public void paintComponent(Graphics grafika) {
		super.paintComponent(grafika);
		
		// dimenzije okvira
		Dimension dimenzije = getSize();
		
		// rubovi okvira
		Insets rubovi = getInsets();
		
		// sirina i visina okvira
		int sirina = dimenzije.width - rubovi.left - rubovi.right;
		int visina = dimenzije.height - rubovi.top - rubovi.bottom;
		
		// sirina ćelije, pri tome pazimo na prostor oznaka
		int manjaDimenzija = sirina / (brojZadataka + 1);
		// The font follows the smaller cell side, so the text fits in both directions.
		if (visina / (brojMemorijskihBlokova + 1) < manjaDimenzija)
			manjaDimenzija = visina / (brojMemorijskihBlokova + 1);
		
		// postavi veličinu fonta vezano uz sirinu ćelije
		velicinaFonta = (int) (manjaDimenzija / 2.25); // velicinaFonta = manja dimenzija ćelije / 2,25
		
		// postavimo boju na bijelu te ispunimo okvir
		grafika.setColor(Color.WHITE);
		// The white fill covers the leftover pixels that integer cell division leaves at the right
		// and bottom.
		grafika.fillRect(rubovi.left, rubovi.top, sirina, visina);
		
		// nacrtajmo rub okvira
		grafika.setColor(Color.BLACK);
		grafika.drawRect(rubovi.left, rubovi.top, sirina, visina);
		
		// sirina i visina ćelije
		int sirinaCelije = sirina / (brojZadataka + 1);
		int visinaCelije = visina / (brojMemorijskihBlokova + 1);
		
		// izaberimo font
		grafika.setFont(new Font("", Font.BOLD, velicinaFonta));
		FontMetrics mjereFonta = grafika.getFontMetrics();
		// Only the ascent is used to centre the text vertically.
		int visinaTeksta = mjereFonta.getAscent();
		
		// nacrtajmo matricu domene i kodomene
		// redci, i = 0 u zaglavlju
		for (int i = 0; i <= brojMemorijskihBlokova; i++) {
			// stupci, j = 0 u zaglavlju
			for (int j = 0; j <= brojZadataka; j++) {
				// The text for each cell depends on its position. Header cells are labelled Z1 and
				// up along the top and M1 and up down the side. An inner cell shows "D", "K", or
				// "D, K" when both marks are set.
				String tekst = "";
				
				// postavimo bijelu boju pozadine za svaku ćeliju
				Color bojaPozadine = Color.WHITE;
				
				// u i = 0, j > 0 zaglavlje, postavimo boju plavu-ljubičastu
				if ((i == 0) && (j > 0)) {
					// postavimo boju pozadine na plavo-ljubičastu
					float[] vrijednosti = new float[3];
					// The colour is built from RGB via HSB.
					vrijednosti = Color.RGBtoHSB(160, 160, 255, vrijednosti);
					bojaPozadine = Color.getHSBColor(vrijednosti[0], vrijednosti[1], vrijednosti[2]);
					
					// postavimo tekst sa slovom Z i brojem stupca
					tekst = "Z" + j;
				}
				
				// u j =0, i > 0 zaglavlje, postavimo boju crvenkasto-roze
				if ((i > 0) && (j == 0)) {					
					// postavimo boju pozadine na crvenkasto-roza
					float[] vrijednosti = new float[3];
					vrijednosti = Color.RGBtoHSB(255, 160, 160, vrijednosti);
					bojaPozadine = Color.getHSBColor(vrijednosti[0], vrijednosti[1], vrijednosti[2]);
					
					// postavimo tekst sa slovom M i brojem reda
					tekst = "M" + i;
				}
				
				// u unutrašnjost matrice u kojoj mozemo postaviti koja je domena ili kodomena
				if ((i > 0) && (j > 0)) {
					// ako postoji domena, postavimo tekst na D
					if (domena[j - 1][i - 1])
						tekst = "D";
		
					// ako postoji kodomena, postavimo dodatno na tekst K
					if (kodomena[j - 1][i - 1]) {
						// An empty text means no domain mark, so K stands alone. Otherwise it is
						// appended after a comma.
						if (tekst.equals(""))
							tekst = "K";
						else
							tekst = tekst + ", K";
					}
				}
				
				// izračunajmo širinu teksta kako bi ga centrirali u ćeliji
				int sirinaTeksta = mjereFonta.stringWidth(tekst);	
	
				// ćelija
				grafika.setColor(bojaPozadine);
				grafika.fillRect(rubovi.left + j * sirinaCelije , rubovi.top + i * visinaCelije, sirinaCelije, visinaCelije);
				grafika.setColor(Color.BLACK);
				// The outline uses the same rectangle as the fill, so neighbouring cells share
				// their borders.
				grafika.drawRect(rubovi.left + j * sirinaCelije , rubovi.top + i * visinaCelije, sirinaCelije, visinaCelije);
				
				// tekst u ćeliji
				grafika.drawString(tekst, rubovi.left + j * sirinaCelije + (sirinaCelije - sirinaTeksta) / 2, rubovi.top + (i + 1) * visinaCelije - (visinaCelije - visinaTeksta) / 2);
			}
		}
	}	
}
