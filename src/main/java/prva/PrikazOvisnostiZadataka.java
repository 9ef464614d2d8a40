package prva;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Komponenta koja prikazuje ovisnosti zadataka.
 */
public class PrikazOvisnostiZadataka extends JComponent {
  private static final long serialVersionUID = 1L;

/* ************************************************************************************************* */
/* Konstante                                                                                         */
/* ************************************************************************************************* */

  public static final int PRIKAZ_ZAVISNOSTI              = 0;
  public static final int REDUCIRANI_PRIKAZ_ZAVISNOSTI    = 1;
  public static final int PRIKAZ_PARALELNIH_ZADATAKA     = 2;

/* ************************************************************************************************* */
/* Privatne varijable                                                                                */
/* ************************************************************************************************* */

  private int brojZadataka                  =     0;
  private int brojMemorijskihBlokova        =     0;
  private boolean[][] domena                =  null;
  private boolean[][] kodomena              =  null;

  /**
   * The start values lie far off the component, so no task is selected before the first mouse
   * press.
   */
  private int zadnjiX                    = -1000;
  private int zadnjiY                    = -1000;

  private boolean[][] nezavisnostZadataka             = null;
  private boolean[][] reduciranaNezavisnostZadataka   = null;

  public int prikazZadataka          = PRIKAZ_ZAVISNOSTI;

/* ************************************************************************************************* */
/* Konstruktor                                                                                       */
/* ************************************************************************************************* */

  public PrikazOvisnostiZadataka() {
    inicijalizirajGrafickoSucelje();
    this.addMouseListener(new MouseListener() {
      public void mouseClicked(MouseEvent e) {}
      public void mousePressed(MouseEvent e) {
        zadnjiX = e.getX();
        zadnjiY = e.getY();
        repaint();
        }
      public void mouseReleased(MouseEvent e) {}
      public void mouseExited(MouseEvent e) {}
      public void mouseEntered(MouseEvent e) {}
    });
  }

/* ************************************************************************************************* */
/* Set-eri i get-eri                                                                                 */
/* ************************************************************************************************* */

  /**
   * Vraca domenu zadataka. Indeks i nalazi se u skupu zadataka koji
   * koriste memorijski blok s indeksom j.
   * @return Domena
   */
  public boolean[][] dajDomenu() {
    return domena;
  }

  /**
   * Postavlja domenu zadataka. Indeks i nalazi se u skupu zadataka koji
   * koriste memorijski blok s indeksom j.
   * @param domena domena
   */
  public void postaviDomenu(boolean[][] domena) {
    this.domena = domena;
    this.repaint();
  }

  /**
   * Vraca kodomenu zadataka. Indeks i nalazi se u skupu zadataka koji
   * mijenjaju memorijski blok s indeksom j.
   * @return Kodomena
   */
  public boolean[][] dajKodomenu() {
    return kodomena;
  }

  /**
   * Postavlja kodomenu zadataka. Indeks i nalazi se u skupu zadataka koji
   * mijenjaju memorijski blok s indeksom j.
   * @param kodomena kodomena
   */
  public void postaviKodomenu(boolean[][] kodomena) {
    this.kodomena = kodomena;
    this.repaint();
  }

/* ************************************************************************************************* */
/* Inicijalizacija grafickog sucelja                                                                 */
/* ************************************************************************************************* */

  private void inicijalizirajGrafickoSucelje() {
  }

  /**
   * Vraca broj zadataka.
   * @return Broj zadataka
   */
  public int dajBrojZadataka() {
    return brojZadataka;
  }

  /**
   * Postavlja broj zadataka.
   * @param brojZadataka broj zadataka
   */
  public void postaviBrojZadataka(int brojZadataka) {
    this.brojZadataka = brojZadataka;
    this.repaint();
  }

  /**
   * Vraca broj memorijskih blokova
   * @return Broj memorijskih blokova
   */
  public int dajBrojMemorijskihBlokova() {
    return brojMemorijskihBlokova;
  }


  /**
   * Postavlja broj memorijskih blokova
   * @param brojMemorijskihBlokova broj memorijskih blokova
   */
  public void postaviBrojMemorijskihBlokova(int brojMemorijskihBlokova) {
    this.brojMemorijskihBlokova = brojMemorijskihBlokova;
    this.repaint();
  }

  /**
   * Postavlja broj zadataka i blokova.
   * @param brojZadataka broj zadataka
   * @param brojMemorijskihBlokova broj memorijskih blokova
   */
  public void postaviBrojZadatakaIMemorijskihBlokova(int brojZadataka, int brojMemorijskihBlokova) {
    this.brojZadataka = brojZadataka;
    this.brojMemorijskihBlokova = brojMemorijskihBlokova;
    this.repaint();
  }

  /**
   * Vraca odabrani prikaz zadataka
   * @return Odabrani prikaz zadataka
   */
  public int dajPrikazZadataka() {
    return prikazZadataka;
  }

  /**
   * Postavlja odabrani prikaz zadataka
   * @param prikazZadataka konstanta koja govori koji prikaz zadataka se zeli
   */
  public void postaviPrikazZadataka(int prikazZadataka) {
    this.prikazZadataka = prikazZadataka;
    this.repaint();
  }

  /**
   * Provjerava da li su dva zadatka nezavisna
   * @param prviZadatak indeks prvog zadatka
   * @param drugiZadatak indeks drugog zadatka
   * @return true ako zadaci ne pristupaju istim podacima
   */
  private boolean nezavisnostZadataka(int prviZadatak, int drugiZadatak) {
    // Two tasks conflict when one writes a block the other reads or writes; two reads of the same
    // block never conflict. Rows of domena and kodomena must have at least brojMemorijskihBlokova
    // entries or this throws.
    for (int i=0; i<brojMemorijskihBlokova; i++)
      if (domena[prviZadatak][i] && kodomena[drugiZadatak][i])
          return false;
    else if (kodomena[prviZadatak][i] && domena[drugiZadatak][i])
          return false;
    else if (kodomena[prviZadatak][i] && kodomena[drugiZadatak][i])
          return false;
    return true;
  }

/* ************************************************************************************************* */
/* Rekurzivna funkcija brojenja puteva od zadatka s indeksom pocetak do zadatka s indeksom kraj      */
/* ************************************************************************************************* */

  private int brojVeza(int pocetak, int kraj) {
    // Counts dependency paths from pocetak to kraj that only move to higher indices, so recursion
    // always ends. With no memoisation the cost can grow exponentially with the number of tasks.
    if (pocetak == kraj) return 1;
    int vrati = 0;
    for (int i=pocetak+1; i<=kraj; i++)
      if (!nezavisnostZadataka[pocetak][i])
        vrati += brojVeza(i, kraj);
    return vrati;
  }

  /**
   * Prikazuje novi frame s zavisnostima zadataka podijeljenim u paralelne
   * razine, gdje su poredani po razinama, a po onim stvarnim zavisnostima
   * koje su bitne, a ne koje su dokazive iz tranzitivnosti.
   */
  public void prikaziZadatkeSaSemaforima() {
    // Recomputes first so the reduced matrix matches the current counts, domain and codomain.
    izracunajNezavisnostZadataka(); // Kako bih obavezno dobio reduciranu nezavisnost zadataka
    new ZadaciSaSemaforima(brojZadataka, reduciranaNezavisnostZadataka);
  }

  /**
   * Dohvatiti kompletnu zavisnost zadataka
   * @return Kompletna zavisnost zadataka
   */
  public boolean[][] dajNezavisnostZadataka() {
    izracunajNezavisnostZadataka();
    return nezavisnostZadataka;
  }


  /**
   * Dohvatiti reduciranu zavisnost zadataka
   * @return Reducirana zavisnost zadataka
   */
  public boolean[][] dajReduciranuNezavisnostZadataka() {
    izracunajNezavisnostZadataka();
    return reduciranaNezavisnostZadataka;
  }

  /**
   * Privatna metoda koja izracuna matricu koja govori koji zadatci su nezavisni,
   * a koji ne 
   */
  private void izracunajNezavisnostZadataka() {
    // Both matrices are rebuilt on every call, including every repaint, so arrays returned earlier
    // by the getters are not updated afterwards. The diagonal stays false.
    nezavisnostZadataka = new boolean[brojZadataka][brojZadataka];
    reduciranaNezavisnostZadataka = new boolean[brojZadataka][brojZadataka];
    for (int i=0; i<brojZadataka-1; i++)
      for (int j=i+1; j<brojZadataka; j++) {
        nezavisnostZadataka[i][j] = nezavisnostZadataka(i, j);
        nezavisnostZadataka[j][i] = nezavisnostZadataka[i][j];
        // Every pair starts as independent in the reduced matrix; only dependent pairs that
        // survive the path check below are set back to false.
        reduciranaNezavisnostZadataka[i][j] = true;
        reduciranaNezavisnostZadataka[j][i] = true;
      }
    // Rows run from the highest index down, but brojVeza reads only nezavisnostZadataka, so the
    // order does not change the result.
    for (int i=brojZadataka-2; i>-1; i--)
      for (int j=i+1; j<brojZadataka; j++)
        if (!nezavisnostZadataka[i][j]) {
          boolean reduciranaNezavisnost = false;
          // A direct dependency i->j is dropped from the reduced matrix when some other path also
          // links them. Example: if 0->1, 1->2 and 0->2 all depend, brojVeza(0,2) is 2, so 0->2 is
          // marked independent and only 0->1->2 is kept.
          int brojPuteva = brojVeza(i, j);
          if (brojPuteva > 1)
            reduciranaNezavisnost = true;
          reduciranaNezavisnostZadataka[i][j] = reduciranaNezavisnost;
        }
  }

/* ************************************************************************************************* */
/* Prikazivanje veza u vremenskoj domeni                                                             */
/* ************************************************************************************************* */

  /**
   * Izvodi se kada se treba prebojati dijelove komponente.
   * Ovaj dio sluzi prikazivanju cijelog siceme zadataka, te prikazivanje razine svakog zadataka.
   * Zbog moguceg velikog broja zadataka, program crta samo vratice za one probleme za koje postoji
   * vremenska ovisnost.
   */
  public void paintComponent(Graphics grafika) {
    Insets rubovi = this.getInsets();
    Dimension dimenzije = this.getSize();

    int sirina = dimenzije.width - rubovi.left - rubovi.right;
    int visina = dimenzije.height - rubovi.top - rubovi.bottom;
    
    int visinaZadatka = visina/3;
    int sirinaZadatka = visinaZadatka;
    // Each task gets a slot with a gap on both sides, so a row of n tasks needs 2n+1 widths.
    // Example: width 700 and 3 tasks give 700/7 = 100. With brojZadataka 0 the divisor is 1.
    if (sirinaZadatka > sirina/(2*brojZadataka+1)) {
      sirinaZadatka = sirina/(2*brojZadataka+1);
      visinaZadatka = sirinaZadatka;
      }

    grafika.setColor(Color.WHITE);
    grafika.fillRect(rubovi.left, rubovi.top, sirina, visina);
    grafika.setColor(Color.BLACK);

    grafika.drawRect(rubovi.left, rubovi.top, sirina, visina);

    // Sada trebam za svaki zadatak gledati da li postoji neki zadatak koji mora prethoditi tom zadatku,
    // te odrediti njegovu vremensku razinu

    float vrijednosti[] = new float[3];
    vrijednosti = Color.RGBtoHSB(160, 160, 255, vrijednosti); // Za plavu boju :-)
    Color bojaZadatka = Color.getHSBColor(vrijednosti[0], vrijednosti[1], vrijednosti[2]);

    // Computed before layout because both views read the matrices. This needs domena and kodomena
    // to be set whenever there is more than one task.
    izracunajNezavisnostZadataka();

    int odabraniZadatak = -1;

    int[] xKoordinata = new int[brojZadataka];
    int[] yKoordinata = new int[brojZadataka];
    int dimenzijaKrakaStrelice = (int)(sirinaZadatka/7.0);

    if (prikazZadataka != PRIKAZ_ZAVISNOSTI && prikazZadataka != REDUCIRANI_PRIKAZ_ZAVISNOSTI) {
      // Postupak:
      // Uzmem sve komponente koje nemaju roditelja.
      // Njih stavim u neku polje polja.
      // Nakon toga poredim to zadano polje polja azurirajuci postojanje roditelja.

      java.util.Set<Integer> trenutniCvorovi = new java.util.TreeSet<Integer>();
      java.util.Set<Integer> slijedeciCvorovi = new java.util.TreeSet<Integer>();
      int[] zauzeto = new int[brojZadataka];

      // The arm length is scaled by sqrt(2) because the arms here run along the line's own
      // direction. The arc view uses diagonal offsets of equal x and y instead.
      dimenzijaKrakaStrelice = (int)(dimenzijaKrakaStrelice*Math.sqrt(2));

      // zauzeto[j] counts the direct reduced predecessors of j. Only pairs i<j are read, so edges
      // always point from a lower index to a higher one.
      for (int i=0; i<brojZadataka; i++)
        for (int j=i+1; j<brojZadataka; j++)
          if (!reduciranaNezavisnostZadataka[i][j])
            zauzeto[j]++;

      List<List<Integer>> paralelneSkupine = new ArrayList<List<Integer>>();

      for (int i=0; i<brojZadataka; i++)
        if (zauzeto[i] == 0)
          trenutniCvorovi.add(i);

      // Layered topological sort. Each pass takes the tasks with no remaining predecessors,
      // removes their outgoing edges, and the tasks that reach zero form the next layer. The
      // TreeSet keeps each layer in ascending order. Since edges only go forward, every task lands
      // in some layer.
      while (trenutniCvorovi.size() > 0) {
        slijedeciCvorovi = new java.util.TreeSet<Integer>();
        List<Integer> trenutnaSkupina = new ArrayList<Integer>();
        for (int cvor : trenutniCvorovi) {
          trenutnaSkupina.add(cvor);
          for (int i=cvor+1; i<brojZadataka; i++)
            if (!reduciranaNezavisnostZadataka[cvor][i]) {
              zauzeto[i]--;
              if (zauzeto[i] == 0)
                slijedeciCvorovi.add(i);
              }
          }
        paralelneSkupine.add(trenutnaSkupina);
        trenutniCvorovi = slijedeciCvorovi;
        }

      int brojSkupina = paralelneSkupine.size();
      // Uses the same 2n+1 rule across the number of layers and down the largest layer. The
      // smaller value is taken so circles stay round and fit in both directions.
      int velicinaPoSirini = sirina/(2*brojSkupina+1);
      int najvecaSkupina = 0;
      for (int i=0; i<brojSkupina; i++) {
        int trenutnaVelicina = paralelneSkupine.get(i).size();
        if (trenutnaVelicina > najvecaSkupina)
          najvecaSkupina = trenutnaVelicina;
        }
      int velicinaPoVisini = visina/(2*najvecaSkupina+1);
      sirinaZadatka = 0; visinaZadatka = 0;
      int dimenzija = 0;
      if (velicinaPoSirini < velicinaPoVisini) dimenzija = velicinaPoSirini;
      else dimenzija = velicinaPoVisini;
      sirinaZadatka = dimenzija; visinaZadatka = dimenzija;
      grafika.setFont(new Font("", Font.BOLD, (int)(sirinaZadatka/2.25)));
      FontMetrics mjereFonta = grafika.getFontMetrics();
      int visinaTeksta = mjereFonta.getAscent();

      // Odredio sam visinu i sirinu problema!
      // Sada mi fali crtanje same mreze

      for (int i=0; i<brojSkupina; i++) {
        int velicinaSkupine = paralelneSkupine.get(i).size();
        int x = rubovi.left + (i+1)*sirina/(brojSkupina+1) - sirinaZadatka/2;
        for (int j=0; j<velicinaSkupine; j++) {
          int y = rubovi.top + (j+1)*visina/(velicinaSkupine+1) - visinaZadatka/2;
          int cvor = paralelneSkupine.get(i).get(j);
          xKoordinata[cvor] = x + sirinaZadatka/2;
          yKoordinata[cvor] = y + visinaZadatka/2;
          // A press selects a task when its point lies inside the circle centred on the task:
          // squared distance below r*r, with r*r written as w*h/4 for a circle.
          if ((zadnjiX-x-sirinaZadatka/2)*(zadnjiX-x-sirinaZadatka/2) + (zadnjiY-y-visinaZadatka/2)*(zadnjiY-y-visinaZadatka/2) < sirinaZadatka*visinaZadatka/4) {
            odabraniZadatak = cvor;
            }
          grafika.setColor(bojaZadatka);
          grafika.fillOval(x, y, sirinaZadatka, visinaZadatka);
          grafika.setColor(Color.BLACK);
          grafika.drawOval(x, y, sirinaZadatka, visinaZadatka);
          String tekst = Integer.toString(cvor+1);
          int sirinaTeksta = mjereFonta.stringWidth(tekst);
          grafika.drawString(tekst, x+(sirinaZadatka-sirinaTeksta)/2, y+(visinaZadatka+visinaTeksta)/2);
          }
        }

      // Na kraju trebam nacrtati linije izmedu njih, bilogdje gdje postoji ovisnost
      for (int i=0; i<brojZadataka; i++)
        for (int j=i+1; j<brojZadataka; j++) {
          if (reduciranaNezavisnostZadataka[i][j]) continue;
          int x1 = xKoordinata[i];
          int x2 = xKoordinata[j];
          int y1 = yKoordinata[i];
          int y2 = yKoordinata[j];
          // Only the vertical difference is made absolute, so the angle lies in [0, pi/2] and dx
          // is positive. That works because layers place a successor further right than its
          // predecessor, so b > 0. The line is trimmed by dx and dy so it starts and ends on the
          // circle edges, not at their centres.
          double b = x2-x1; double a = y2-y1; if (a < 0) a = -a;
          double kut = Math.atan(a/b);
          int dx = (int)(Math.cos(kut)*sirinaZadatka/2);
          int dy = (int)(Math.sin(kut)*visinaZadatka/2);
          x1 += dx; x2 -= dx;
          if (y1 < y2) {y1 += dy; y2 -= dy;} else {y1 -= dy; y2 += dy;}
          if (i == odabraniZadatak || j == odabraniZadatak) grafika.setColor(Color.RED);
          grafika.drawLine(x1, y1, x2, y2);
          double kutVeze = Math.atan2(y1-y2, x2-x1);
          // Each arrowhead arm makes a 45-degree angle with the line, the first at +135 degrees
          // and the second at +225 degrees from the direction of the link.
          kutVeze += 3*Math.PI/4;
          grafika.drawLine(x2+(int)(dimenzijaKrakaStrelice*Math.cos(kutVeze)), y2-(int)(dimenzijaKrakaStrelice*Math.sin(kutVeze)), x2, y2);
          kutVeze += Math.PI/2;
          grafika.drawLine(x2+(int)(dimenzijaKrakaStrelice*Math.cos(kutVeze)), y2-(int)(dimenzijaKrakaStrelice*Math.sin(kutVeze)), x2, y2);
          if (i == odabraniZadatak || j == odabraniZadatak) grafika.setColor(Color.BLACK);
          }
      return;
      }

    boolean[][] nezavisnost = null;
    if (prikazZadataka == PRIKAZ_ZAVISNOSTI) nezavisnost = nezavisnostZadataka; else nezavisnost = reduciranaNezavisnostZadataka;

    // Arcs get 9/40 of the space left above or below the circles. Each extra index of span between
    // two tasks adds dodatnaVisina, so longer links arc higher and nested arcs do not overlap.
    int visinskaGranicaVeze = 9*(visina-visinaZadatka)/40;
    int dodatnaVisina = visinskaGranicaVeze/(brojZadataka+1);
    int x, y;

    // Prvo izracunam koordinate za svaki zadatak u zaseban polje
    y = rubovi.top + visina/2-visinaZadatka/2;
    for (int i=0; i<brojZadataka; i++) {
      // rubovi.left is not added here, but the arc positions below leave it out as well, so
      // circles and arcs still line up.
      x = (i+1)*sirina/(brojZadataka+1)-sirinaZadatka/2;

      // Ukoliko je kliknuto unutar elipse, sigurno je sada o njoj rijec. Moram zapamtiti njen indeks!!!
      if ((zadnjiX-x-sirinaZadatka/2)*(zadnjiX-x-sirinaZadatka/2) + (zadnjiY-y-visinaZadatka/2)*(zadnjiY-y-visinaZadatka/2) < sirinaZadatka*visinaZadatka/4) {
        odabraniZadatak = i;
        }

      xKoordinata[i] = x;
      yKoordinata[i] = y;

      }

    // Prvo trebam nacrtati zavisnosti zadataka
    boolean gore = true;
    // Arcs are drawn before the circles so the circles cover the arc ends. Successive dependent
    // pairs alternate between an upper and a lower half-arc to spread out crossings. Arrowheads
    // sit at the arc midpoint and point right, from the lower index to the higher one.
    for (int i=0; i<brojZadataka; i++)
      for (int j=i+1; j<brojZadataka; j++) {
        // Prode svaki par zadataka
        if (!nezavisnost[i][j]) {
          int visinaLuka = visinaZadatka+2*visinskaGranicaVeze+2*dodatnaVisina*(j-i);
          int x1 = (i+1)*sirina/(brojZadataka+1);
          int x2 = (j+1)*sirina/(brojZadataka+1);
          int sirinaLuka = x2-x1;
          // A link touching the task picked by the last mouse press is drawn red, and the colour
          // is then reset to black.
          if (i == odabraniZadatak || j == odabraniZadatak) grafika.setColor(Color.RED);
          if (gore) {
            x = x1;
            y = rubovi.top + visina/2-visinaLuka/2;
            grafika.drawArc(x, y, sirinaLuka, visinaLuka, 0, 180);
            x = (x1+x2)/2;
            grafika.drawLine(x-dimenzijaKrakaStrelice, y-dimenzijaKrakaStrelice, x, y);
            grafika.drawLine(x-dimenzijaKrakaStrelice, y+dimenzijaKrakaStrelice, x, y);
            }
          else {
            x = x1;
            y = rubovi.top + visina/2-visinaLuka/2;
            grafika.drawArc(x, y, sirinaLuka, visinaLuka, 180, 180);
            x = (x1+x2)/2;
            y = rubovi.top + visina/2+visinaLuka/2;
            grafika.drawLine(x-dimenzijaKrakaStrelice, y-dimenzijaKrakaStrelice, x, y);
            grafika.drawLine(x-dimenzijaKrakaStrelice, y+dimenzijaKrakaStrelice, x, y);
            }
          if (i == odabraniZadatak || j == odabraniZadatak) grafika.setColor(Color.BLACK);
          gore = !gore;
          }
        }

    // The font size follows the task size: a 90-pixel circle gets a 40-point bold number. The
    // label is the task index plus one.
    grafika.setFont(new Font("", Font.BOLD, (int)(sirinaZadatka/2.25)));
    FontMetrics mjereFonta = grafika.getFontMetrics();
    int visinaTeksta = mjereFonta.getAscent();

    // Tu iscrtavam zadatke
    for (int i=0; i<brojZadataka; i++) {
      x = xKoordinata[i];
      y = yKoordinata[i];
      grafika.setColor(bojaZadatka);
      grafika.fillOval(x, y, sirinaZadatka, visinaZadatka);
      grafika.setColor(Color.BLACK);
      grafika.drawOval(x, y, sirinaZadatka, visinaZadatka);
      String tekst = Integer.toString(i+1);
      int sirinaTeksta = mjereFonta.stringWidth(tekst);
      grafika.drawString(tekst, x+(sirinaZadatka-sirinaTeksta)/2, y+(visinaZadatka+visinaTeksta)/2);
      }

  }

  }
