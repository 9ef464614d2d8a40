package prva;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Main window. The top half holds the size inputs and the memory matrices; the bottom half holds
 * the view buttons and the dependency display.
 */
public class NezavisnostZadataka extends JFrame {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The constructor also packs the window and makes it visible, so creating an instance is
	 * enough to show it.
	 */
	public NezavisnostZadataka() {
		inicijalizirajGrafickoSucelje();
	}

	/**
	 * Inicijalizirajmo grafičko sučelje
	 */
	private void inicijalizirajGrafickoSucelje() {
		// podesimo pocetnu lokaciju frame-a
		this.setLocation(20, 20);
		
		// podesimo da se kod zatvaranja prozora zaustavi JVM
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		// podesimo velicinu prozora
		this.setPreferredSize(new Dimension(500, 500));
	
		// podesimo naslov prozora
		this.setTitle("Nezavisnost zadataka");
		
		// frame cemo podijeliti na dva panela, jedan ispod drugoga
		getContentPane().setLayout(new GridLayout(2, 1));
		
		// gornji panel se sastoji od upravljackog i prikazackog dijela
		JPanel gornjiDio = new JPanel(new BorderLayout());
		
		// gornji upravljacki dio ima tri reda
		JPanel upravljackiDioGornjegDijela = new JPanel(new GridLayout(3, 2));
		
		// tekstualno polje broja zadataka
		JTextField poljeBrojaZadataka = new JTextField();
		
		// tekstualno polje broja memorijskih blokova
		JTextField poljeBrojaMemorijskihBlokova = new JTextField();
		
		// oznake polja
		JLabel oznakaBrojaZadataka = new JLabel("Broj zadataka:");
		JLabel oznakaBrojaMemorijskihBlokova = new JLabel("Broj memorijskih blokova:");
		
		// gumb nacrtaj
		JButton gumbCrtanja = new JButton("Nacrtaj");
		
		// gumb cisti
		JButton gumbCiscenja = new JButton("O\u010disti");
		
		// dodajmo komponente upravljackom dijelu
		upravljackiDioGornjegDijela.add(oznakaBrojaZadataka);
		// GridLayout fills row by row, so this add order pairs each label with its field and puts
		// the two buttons on the last row.
		upravljackiDioGornjegDijela.add(poljeBrojaZadataka);
		upravljackiDioGornjegDijela.add(oznakaBrojaMemorijskihBlokova);
		upravljackiDioGornjegDijela.add(poljeBrojaMemorijskihBlokova);
		upravljackiDioGornjegDijela.add(gumbCrtanja);
		upravljackiDioGornjegDijela.add(gumbCiscenja);
		
		// graficki prikaz ovisnosti zadataka
		PrikazOvisnostiZadataka prikazOvisnostiZadataka = new PrikazOvisnostiZadataka();
		
		// graficki prikaz memorije zadataka
		PrikazMemorijeZadataka prikazMemorijeZadataka = new PrikazMemorijeZadataka(prikazOvisnostiZadataka);
		
		// doadjmo u prikazacki dio gornjeg panela odgovarajuce komponente
		gornjiDio.add(upravljackiDioGornjegDijela, BorderLayout.NORTH);
		// The dependency view is created first because the memory view needs it in its
		// constructor. The memory view then pushes sizes and matrices to it.
		gornjiDio.add(prikazMemorijeZadataka, BorderLayout.CENTER);
		
		// donji upravljacki i prikazacki dio
		JButton gumbPrikazZavisnosti = new JButton("Prikaz zavisnosti");
		JButton gumbReduciraniPrikazZavisnosti = new JButton("Reducirani prikaz zavisnosti");
		JButton gumbPrikazParalelnihZadataka = new JButton("Prikaz paralelnih zadataka");
		JButton gumbPrikazZadatakaSaSemaforima = new JButton("Prikaz zadataka sa semaforima");		
		
		// donji upravljacki dio ima jedan red i četiri stupca
		JPanel upravljackiDioDonjegDijela = new JPanel(new GridLayout(1, 4));
		
		// dodajmo u upravljacki dio gumbe
		upravljackiDioDonjegDijela.add(gumbPrikazZavisnosti);
		upravljackiDioDonjegDijela.add(gumbReduciraniPrikazZavisnosti);
		upravljackiDioDonjegDijela.add(gumbPrikazParalelnihZadataka);
		upravljackiDioDonjegDijela.add(gumbPrikazZadatakaSaSemaforima);
		
		// statusna zadnja linija prijavljuje autora
		JLabel statusnaPoruka = new JLabel("Autor: Ivan Horvat, 0000000001    Debuger: Marko Kova\u010d, 0000000002");
		
		// cijeli donji dio
		JPanel donjiDio = new JPanel(new BorderLayout());
		
		// dodajmo u donji dio gumbe na NORTH, prikaz ovisnosti na CENTER i statusnu poruku na SOUTH
		donjiDio.add(upravljackiDioDonjegDijela, BorderLayout.NORTH);
		// The same dependency view instance is placed here, so the two halves stay linked.
		donjiDio.add(prikazOvisnostiZadataka, BorderLayout.CENTER);
		donjiDio.add(statusnaPoruka, BorderLayout.SOUTH);
		
		// dodajmo oba panela u frame
		getContentPane().add(gornjiDio);
		// The content pane uses GridLayout(2, 1), so the first panel added becomes the top half.
		getContentPane().add(donjiDio);
		
		// dodajmo dogadjaj gumb nacrtaj
		gumbCrtanja.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent dogadjaj) {
				// brojevi zadataka i memorijskih blokova
				int brojZadataka = 0;
				// The zeros are never used. A failed parse returns before the view is updated.
				int brojMemorijskihBlokova = 0;
				
				// An empty or non-numeric text in either field throws NumberFormatException, and
				// then neither size is applied.
				try {
					// uzmimo brojeve iz polja vezanih
					brojZadataka = Integer.parseInt(poljeBrojaZadataka.getText());				
					brojMemorijskihBlokova = Integer.parseInt(poljeBrojaMemorijskihBlokova.getText());
				} catch (NumberFormatException iznimka) {
					JOptionPane.showMessageDialog(null, "Morate navesti cijele brojeve kao brojeve zadataka i memorijskih blokova.", "Krivi format brojeva", JOptionPane.ERROR_MESSAGE);
					
					// Returning keeps the previous matrices and sizes unchanged.
					return;		
				}			
				
				// postavimo brojeve na prikaz memorije zadataka, 
				// koji će tada nacrtati odgovarajuće matrice
				prikazMemorijeZadataka.postaviBrojZadatakaIMemorijskihBlokova(brojZadataka, brojMemorijskihBlokova);
			}
		});
		
		// dodajmo dogadjaj gumb ciscenja
		gumbCiscenja.addActionListener(new ActionListener() {
			
			// Clears the marks but keeps the current sizes.
			@Override
			public void actionPerformed(ActionEvent dogadaj) {
				// ocistimo prikaz memorije zadataka
				prikazMemorijeZadataka.ocisti();
			}
		});
		
		// dodajmo dogadjaj gumb prikaza zavisnosti
		gumbPrikazZavisnosti.addActionListener(new ActionListener() {
			
			// The buttons pass the view's display constants to postaviPrikazZadataka.
			@Override
			public void actionPerformed(ActionEvent dogadjaj) {
				// postavimo tip prikaza zadataka
				prikazOvisnostiZadataka.postaviPrikazZadataka(PrikazOvisnostiZadataka.PRIKAZ_ZAVISNOSTI);
			}
		});
		
		// dodajmo dogadjaj gumb reduciranog prikaza zavisnosti
		gumbReduciraniPrikazZavisnosti.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent dogadjaj) {
				// postavimo tip prikaza zadataka
				prikazOvisnostiZadataka.postaviPrikazZadataka(PrikazOvisnostiZadataka.REDUCIRANI_PRIKAZ_ZAVISNOSTI);
			}
		});
		
		// dodajmo dogadjaj gumb prikaza paralelnih zadataka
		gumbPrikazParalelnihZadataka.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent dogadjaj) {
				// postavimo tip prikaza zadataka
				prikazOvisnostiZadataka.postaviPrikazZadataka(PrikazOvisnostiZadataka.PRIKAZ_PARALELNIH_ZADATAKA);
			}
		});
		
		// dodajmo dogadjaj gumb prikaza zadataka sa semaforima
		gumbPrikazZadatakaSaSemaforima.addActionListener(new ActionListener() {
			
			// The semaphore view has its own method and is not one of the numbered modes.
			@Override
			public void actionPerformed(ActionEvent dogadjaj) {
				// prikažimo zadatke sa semaforima
				prikazOvisnostiZadataka.prikaziZadatkeSaSemaforima();
			}
		});
		
		// pakirajmo prozor
		pack();
		
		// dozvolimo vidljivost
		setVisible(true);		
	}
	
	/**
	 * Pokrenimo aplikaciju.
	 */
	public static void main(String[] argumentiKomandneLinije) {
	    // grafiku treba napraviti u 'Event Dispatch Thread'-u (EDT)
	    SwingUtilities.invokeLater(new Runnable() {
	      // vizualno vidljiv početak aplikacije
	      @Override
	      public void run() {
	    	  // Building the window inside invokeLater keeps all Swing work on the Event Dispatch
	    	  // Thread.
	    	  new NezavisnostZadataka();	        
	      }
	    });
	}
}
