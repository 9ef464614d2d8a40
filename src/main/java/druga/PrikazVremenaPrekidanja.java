package druga;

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
 * Draws a grid with one row per interrupt and one column per time step, plus a header row and a
 * header column; clicking a cell toggles an interrupt mark at that time.
 */
public class PrikazVremenaPrekidanja extends JComponent {
	
	private static final long serialVersionUID = 1L;
	
	// vremenska granica, ujedno i broj vremenskih granica
	private int vremenskaGranica = 0;
	
	// broj prekida
	private int brojPrekida = 0;
	
	// prekidanje; prva dimenzija jednaka je brojuPrekida, a druga vremenskojGranici + 1
	private boolean[][] prekidanje = null;
	
	/**
	 * Receives the dimensions and the marks matrix; every setter below forwards to it, so it must
	 * be set before any of them is called.
	 */
	private PrikazObradePrekida prikazObradePrekida = null;
	
	// veličina fonta
	private int velicinaFonta = 20;

	/**
	 * Konstruktor.
	 * @param prikazObradePrekida koji će se koristiti
	 */
	public PrikazVremenaPrekidanja(PrikazObradePrekida prikazObradePrekida) {
		this.prikazObradePrekida = prikazObradePrekida;
		
		// This method is empty, so it adds nothing to the component's setup.
		inicijalizirajGrafickoSucelje();
		
		// dodajmo slušač miša
		this.addMouseListener(new MouseListener() {
			// kod otpuštanja miša
			@Override
			public void mouseReleased(MouseEvent dogadjaj) {
			}
			
			// kod pritiska miša
			@Override
			public void mousePressed(MouseEvent dogadjaj) {				
				// rubovi okvira
				Insets rubovi = getInsets();
				
				// dimenzije okvira
				Dimension dimenzije = getSize();			
				// Cell geometry here is computed exactly as in paintComponent, so a click maps to
				// the cell drawn under it.
				int sirina = dimenzije.width - rubovi.left - rubovi.right;
				int visina = dimenzije.height - rubovi.top - rubovi.bottom;
				
				// sirina i visina ćelije
				int sirinaCelije = sirina / (vremenskaGranica + 1);
				int visinaCelije = visina / (brojPrekida + 1);
				// Cells narrower or lower than a pixel can't be pressed.
				if (sirinaCelije == 0 || visinaCelije == 0)
					return;
				
				// X i Y koordinate ćelije
				int vrijeme = dogadjaj.getX() / sirinaCelije - 1;
				// Subtracting 1 skips the header row and column: a click in either gives -1 and
				// fails the range test. With a width of 400 and vremenskaGranica 3, cells are 100
				// wide, so x = 250 gives column 2 - 1 = 1.
				int prekid = dogadjaj.getY() / visinaCelije - 1;
				
				// ako je pritisnuto na djelu s dijagramima
				if ((vrijeme >= 0) && (prekid >= 0) && (vrijeme < vremenskaGranica) && (prekid < brojPrekida)) {						
					// promijenimo vrijednost u ćeliji
					prekidanje[prekid][vrijeme] = !prekidanje[prekid][vrijeme];
					// postavimo prekidanje prikazu obrada prekida
					prikazObradePrekida.postaviPrekidanje(prekidanje);
					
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
	 * Vratimo prikaz obrada prekida.
	 * @return prikaz obrada prekida
	 */
	public PrikazObradePrekida dajPrikazObradePrekida() {
		// Returns the same object that receives the matrix on every click.
		return prikazObradePrekida;
	}

	/**
	 * Postavimo prikaz obrada prekida.
	 * @param prikazObradePrekida
	 */
	public void postaviPrikazObradePrekida(PrikazObradePrekida prikazObradePrekida) {
		this.prikazObradePrekida = prikazObradePrekida;
	}

	/**
	 * Inicijaliziramo grafičko sučelje.
	 */
	private void inicijalizirajGrafickoSucelje() {
	}

	/**
	 * Vratimo vremenske granice, odnosno broj vremenskih granica.
	 * @return broj vremenskih granica
	 */
	public int dajVremenskuGranicu() {
		return vremenskaGranica;
	}

	/**
	 * Postavimo vremenske granice.
	 * @param vremenskaGranica na koje ćemo postaviti
	 */
	public void postaviVremenskuGranicu(int vremenskaGranica) {
		this.vremenskaGranica = vremenskaGranica;
		// The new bound is forwarded before the matrix is reallocated. The fresh matrix reaches
		// prikazObradePrekida only on the next click.
		prikazObradePrekida.postaviVremenskuGranicu(vremenskaGranica);
		
		// inicijalizirajmo matrice prekida s novim dimenzijama
		inicijalizirajPrekidanje();
		
		// prisilimo ponovno crtanje
		repaint();
	}

	/**
	 * Vratimo broj prekida.
	 * @return broj prekida
	 */
	public int dajBrojPrekida() {
		return brojPrekida;
	}

	/**
	 * Postavimo broj prekida.
	 * @param brojPrekida na koji ćemo postaviti
	 */
	public void postaviBrojPrekida(int brojPrekida) {
		// Same order as postaviVremenskuGranicu; the old marks are discarded because the matrix is
		// replaced.
		this.brojPrekida = brojPrekida;
		prikazObradePrekida.postaviBrojPrekida(brojPrekida);
		
		// inicijalizirajmo matrice prekida s novim dimenzijama
		inicijalizirajPrekidanje();
		
		// forsirajmo ponovno iscrtavanje
		repaint();
	}
	
	/**
	 * Postavimo vremensku granicu i broj prekida.
	 * @param vremenskaGranica
	 * @param brojPrekida
	 */
	public void postaviVremenskuGranicuIBrojPrekida(int vremenskaGranica, int brojPrekida) {
		// Sets both sizes and reallocates once, where calling the two setters would reallocate
		// twice.
		this.vremenskaGranica = vremenskaGranica;
		this.brojPrekida = brojPrekida;
		prikazObradePrekida.postaviVremenskuGranicuIBrojPrekida(vremenskaGranica, brojPrekida);
		
		// inicijalizirajmo matrice prekida s novim dimenzijama
		inicijalizirajPrekidanje();
		
		// prisilimo ponovno iscrtavanje
		repaint();
	}

	/**
	 * Inicijalizirajmo matrice s podatcima o prekidima.
	 */
	private void inicijalizirajPrekidanje() {
		// The second dimension has one more column than the grid shows. Clicks and painting only
		// use indices below vremenskaGranica, so the last column always stays false. All earlier
		// marks are lost here.
		prekidanje = new boolean[brojPrekida][vremenskaGranica + 1];
	}
	
	/**
	 * Očistimo sve matrice.
	 */
	public void ocisti() {
		// prekidanje
		for (int i = 0; i < brojPrekida; i++)
			for (int j = 0; j < vremenskaGranica; j++)
				prekidanje[i][j] = false;
		// postavimo očišćeno prekidanje prikazu obrada prekida
		prikazObradePrekida.postaviPrekidanje(prekidanje);
		
		// prisilimo ponovno crtanje
		repaint();
	}

	/**
	 * Crtamo matricu s podatcima o prekidima.
	 * @param grafika na kojoj ćemo crtati
	 */
	@Override
	public void paintComponent(Graphics grafika) {
		// Paints the background before the white fill and the cells are drawn over it.
		super.paintComponent(grafika);
		
		// dimenzije okvira
		Dimension dimenzije = getSize();
		
		// rubovi okvira
		Insets rubovi = getInsets();
		
		// sirina i visina okvira
		int sirina = dimenzije.width - rubovi.left - rubovi.right;
		int visina = dimenzije.height - rubovi.top - rubovi.bottom;
		
		// sirina ćelije, pri tome pazimo na prostor oznaka
		int manjaDimenzija = sirina / (vremenskaGranica + 1);
		// The font follows the smaller of cell width and cell height, so the text fits in both
		// directions.
		if (visina / (brojPrekida + 1) < manjaDimenzija)
			manjaDimenzija = visina / (brojPrekida + 1);
		
		// postavi veličinu fonta vezano uz sirinu ćelije
		velicinaFonta = (int) (manjaDimenzija / 2.25); // velicinaFonta = manja dimenzija ćelije / 2,25
		
		// postavimo boju na bijelu te ispunimo okvir
		grafika.setColor(Color.WHITE);
		// The area inside the insets is filled first. Any leftover pixels from integer cell
		// division stay white.
		grafika.fillRect(rubovi.left, rubovi.top, sirina, visina);
		
		// nacrtajmo rub okvira
		grafika.setColor(Color.BLACK);
		grafika.drawRect(rubovi.left, rubovi.top, sirina, visina);
		
		// sirina i visina ćelije
		int sirinaCelije = sirina / (vremenskaGranica + 1);
		// Integer division: the grid can end a few pixels before the right or bottom border.
		int visinaCelije = visina / (brojPrekida + 1);
		
		// izaberimo font
		grafika.setFont(new Font("", Font.BOLD, velicinaFonta));
		FontMetrics mjereFonta = grafika.getFontMetrics();
		// Only the ascent is used for vertical centring. Descenders are ignored, which is fine for
		// digits, "P" and "X".
		int visinaTeksta = mjereFonta.getAscent();
		
		// nacrtajmo matricu za svaki mogući par
		for (int i = 0; i <= brojPrekida; i++) {
			// Index 0 in both loops is a header, so the loops run to the bound inclusive. Inner
			// cells read prekidanje[i - 1][j - 1].
			for (int j = 0; j <= vremenskaGranica; j++) {
				String tekst = "";
				
				// postavimo bijelu boju pozadine za svaku ćeliju
				Color bojaPozadine = Color.WHITE;
				
				// ako smo u zaglavlju matrice i i = 0 i j > 0
				if ((i == 0) && (j > 0)) {
					// postavimo boju pozadine na plavo-ljubičastu
					float[] vrijednosti = new float[3];
					// The colour is built from RGB via HSB. The header row is labelled with time
					// steps from 0, and the header column is labelled P1, P2 and so on.
					vrijednosti = Color.RGBtoHSB(160, 160, 255, vrijednosti);
					bojaPozadine = Color.getHSBColor(vrijednosti[0], vrijednosti[1], vrijednosti[2]);
					
					// postavimo tekst da bude jednak broju vremenske granice
					tekst = "" + (j - 1);
				}
				
				// ako smo u zaglavlju matrice i i > 0 i j = 0
				if ((i > 0) && (j == 0)) {
					// postavimo boju pozadine na crvenkasto-roza
					float[] vrijednosti = new float[3];
					vrijednosti = Color.RGBtoHSB(255, 160, 160, vrijednosti);
					bojaPozadine = Color.getHSBColor(vrijednosti[0], vrijednosti[1], vrijednosti[2]);
					
					// postavimo tekst sa slovom P i brojem prekida
					tekst = "P" + i;
				}
				
				// ako je unutrašnjost matrice
				if ((i > 0) && (j > 0)) {
					// ako je odabrano da se prekida, postavimo tekst na X
					if (prekidanje[i - 1][j - 1])
						tekst = "X";
				}
				
				// izračunajmo širinu teksta kako bi ga centrirali u ćeliji
				int sirinaTeksta = mjereFonta.stringWidth(tekst);				
	
				// ćelija
				grafika.setColor(bojaPozadine);
				// The fill and the outline use the same rectangle, so neighbouring cells share
				// edges.
				grafika.fillRect(rubovi.left + j * sirinaCelije , rubovi.top + i * visinaCelije, sirinaCelije, visinaCelije);
				grafika.setColor(Color.BLACK);
				// The baseline is (h - ascent) / 2 above the cell bottom. For a cell 40 high and
				// an ascent of 16, the text sits 12 pixels above the bottom edge.
				grafika.drawRect(rubovi.left + j * sirinaCelije , rubovi.top + i * visinaCelije, sirinaCelije, visinaCelije);
				
				// tekst u ćeliji
				grafika.drawString(tekst, rubovi.left + j * sirinaCelije + (sirinaCelije - sirinaTeksta) / 2, rubovi.top + (i + 1) * visinaCelije - (visinaCelije - visinaTeksta) / 2);
			}
		}
	}	
}
