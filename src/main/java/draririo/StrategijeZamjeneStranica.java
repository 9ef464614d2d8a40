/*
 * Builds the main Swing window for simulating page replacement strategies and drives a
 * PrikazStrategijeZamjeneStranica view that holds the simulation state and draws it. The controls
 * on top choose a strategy, how accesses are entered, and the access list. An options dialog
 * copies the view's settings into its fields and writes them back on OK. Pokreni has the view
 * check the input on the event thread, then runs radiKorake on a new thread. That method steps the
 * view until the accesses run out, a step fails or a pause is requested; Nastavi resumes from
 * where the view stopped.
 */
package draririo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

//Glavni prozor programa.
public class StrategijeZamjeneStranica extends JFrame {
	private static final long serialVersionUID = 1L;

	private PrikazStrategijeZamjeneStranica prikazStrategijeZamjeneStranica = null;
	private JButton gumbPokretanja = null;
	private JButton gumbOpcija = null;
	private JButton gumbOcisti = null;
	private JButton gumbNastavi = null;
	private JTextField odabirStranica = null;
	private JComboBox<String> odabirStrategije = null;
	/**
	 * Labels for the strategy combo box; their order matters because the selected index plus one
	 * is passed to postaviVrstuStrategije, so inserting an entry shifts every later strategy.
	 */
	private String[] vrstaStrategije = {
		"FIFO strategija",
		"LRU strategija",
		"Optimalna strategija",
		"LFU strategija",
		"Satni algoritam"
	};
	
	public StrategijeZamjeneStranica() {
		super();
		inicijalizirajGrafickoSucelje();
	}
	
	//Inicijalizacija programa.
	private void inicijalizirajGrafickoSucelje() {
		setTitle("Strategije zamjene stranica");
		setLocation(20, 20);
		setPreferredSize(new Dimension(500, 300));

		// Closing the window ends the whole JVM, including a worker thread still running steps.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		//Upravljacki dio.
		getContentPane().setLayout(new BorderLayout());
		JPanel upravljackiDio = new JPanel(new BorderLayout());
		
		//Odabir strategije.
		DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>(vrstaStrategije);
		odabirStrategije = new JComboBox<>(model);
		odabirStrategije.setSelectedIndex(0);
		
		//Odabir vrste unosa pristupa.
		JComboBox<String> odabirVrstePristupa = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "Odabir stranica:", "Odabir adresa:" }));
		
		odabirStranica = new JTextField();
			
		//Statusna poruka.
		JLabel statusnaPoruka = new JLabel("Program se pokrenuo.");
		
		//Prikaz strategija zamjene stranica.
		prikazStrategijeZamjeneStranica = new PrikazStrategijeZamjeneStranica();
		// FIFO matches the combo box's initial selection of index 0, so the view and the combo
		// agree before the user picks anything.
		prikazStrategijeZamjeneStranica.postaviVrstuStrategije(PrikazStrategijeZamjeneStranica.FIFO_STRATEGIJA);
		
		//Upravljacki gumbovi.
		gumbPokretanja = new JButton("Pokreni");
		gumbOpcija = new JButton("Opcije...");
		gumbOcisti = new JButton("Očisti");
		gumbNastavi = new JButton("Nastavi");
		
		// Nastavi stays disabled until radiKorake pauses after a step and enables it from the
		// worker thread.
		gumbNastavi.setEnabled(false);
		
		// One row of five equal cells, one for each of the five controls added below.
		JPanel gornjiUpravljackiDio = new JPanel(new GridLayout(1, 5));
		
		gornjiUpravljackiDio.add(odabirStrategije);
		gornjiUpravljackiDio.add(gumbPokretanja);
		gornjiUpravljackiDio.add(gumbOpcija);
		gornjiUpravljackiDio.add(gumbOcisti);
		gornjiUpravljackiDio.add(gumbNastavi);
		
		JPanel donjiUpravljackiDio = new JPanel(new BorderLayout());
		JPanel gornjiDonjiUpravljackiDio = new JPanel(new BorderLayout());
		JPanel donjiDonjiUpravljackiDio = new JPanel(new GridLayout(1, 0));
		
		gornjiDonjiUpravljackiDio.add(odabirVrstePristupa, BorderLayout.BEFORE_LINE_BEGINS);
		gornjiDonjiUpravljackiDio.add(odabirStranica, BorderLayout.CENTER);
		odabirStranica.setFont(new Font("", Font.BOLD, 25));
		
		donjiUpravljackiDio.add(gornjiDonjiUpravljackiDio, BorderLayout.NORTH);
		donjiUpravljackiDio.add(donjiDonjiUpravljackiDio, BorderLayout.SOUTH);
		
		upravljackiDio.add(gornjiUpravljackiDio, BorderLayout.NORTH);
		upravljackiDio.add(donjiUpravljackiDio, BorderLayout.SOUTH);
		
		getContentPane().add(upravljackiDio, BorderLayout.NORTH);
		getContentPane().add(prikazStrategijeZamjeneStranica, BorderLayout.CENTER);
		getContentPane().add(statusnaPoruka, BorderLayout.SOUTH);
		
		//Opcije.
		JLabel oznakaBrojaOkvira = new JLabel("Broj okvira:");
		// The option components are built once and reused each time the dialog opens; the listener
		// refreshes their values from the view before showing them.
		JTextField poljeBrojaOkvira = new JTextField("1");
		JPanel redBrojaOkvira = new JPanel(new GridLayout(1, 2));
		redBrojaOkvira.add(oznakaBrojaOkvira);
		redBrojaOkvira.add(poljeBrojaOkvira);
		
		// Nine rows fit the five check boxes plus the four label-and-field rows added below.
		JPanel panelOpcija = new JPanel(new GridLayout(9, 1));
		JCheckBox odabirKoraka = new JCheckBox("korak po korak");
		JCheckBox odabirPauze = new JCheckBox("pauziranje nakon koraka");
		JCheckBox odabirPrikazaTrenutnogOkviraZasebno = new JCheckBox("prikaz trenutni okvir zasebno");
		JCheckBox odabirPrikazaCijeleTablice = new JCheckBox("prikaz cijele tablice");
		JCheckBox odabirPrikazaPogodakaIPromasaja = new JCheckBox("prikaži pogodke i promašaje");
		JTextField odabirMaksimalnogBrojaStranica = new JTextField("10");
		JTextField odabirVelicineStranice = new JTextField("50");
		// Index 0 means page numbering starts at 0 and index 1 means it starts at 1; the listener
		// maps this to and from the view's nulaJePocetna flag.
		JComboBox<String> odabirPocetneStranice = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "0", "1" }));

		panelOpcija.add(odabirKoraka);
		panelOpcija.add(odabirPauze);
		panelOpcija.add(odabirPrikazaTrenutnogOkviraZasebno);
		panelOpcija.add(odabirPrikazaCijeleTablice);
		panelOpcija.add(odabirPrikazaPogodakaIPromasaja);
		panelOpcija.add(redBrojaOkvira);
		
		JPanel redMaksimalnogBrojaStranica = new JPanel(new GridLayout(1, 2));
		JLabel oznakaOdabiraMaksimalnogBrojaStranica = new JLabel("Maksimalni broj stranica:");		
		redMaksimalnogBrojaStranica.add(oznakaOdabiraMaksimalnogBrojaStranica);
		redMaksimalnogBrojaStranica.add(odabirMaksimalnogBrojaStranica);
		panelOpcija.add(redMaksimalnogBrojaStranica);
		
		JPanel redVelicineStranice = new JPanel(new GridLayout(1, 2));
		JLabel oznakaOdabiraVelicineStranice = new JLabel("Veličina stranice:");
		redVelicineStranice.add(oznakaOdabiraVelicineStranice);
		redVelicineStranice.add(odabirVelicineStranice);
		panelOpcija.add(redVelicineStranice);
		
		JPanel redPocetneStranice = new JPanel(new GridLayout(1, 2));
		JLabel oznakaOdabiraPocetneStranice = new JLabel("Početna stranica:");
		redPocetneStranice.add(oznakaOdabiraPocetneStranice);
		redPocetneStranice.add(odabirPocetneStranice);
		panelOpcija.add(redPocetneStranice);
		
		gumbOpcija.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Upis trenutnih vrijednosti u polja dijaloga.
				poljeBrojaOkvira.setText(Integer.toString(prikazStrategijeZamjeneStranica.dajBrojOkvira()));
				odabirKoraka.setSelected(prikazStrategijeZamjeneStranica.dajPrikazKorakPoKorak());
				odabirPauze.setSelected(prikazStrategijeZamjeneStranica.dajPauzuNakonKoraka());
				odabirPrikazaTrenutnogOkviraZasebno.setSelected(prikazStrategijeZamjeneStranica.dajPrikazTrenutnogOkviraZasebno());
				odabirPrikazaCijeleTablice.setSelected(prikazStrategijeZamjeneStranica.dajPrikazCijeleTablice());
				odabirPrikazaPogodakaIPromasaja.setSelected(prikazStrategijeZamjeneStranica.dajPrikazPogodakaIPromasaja());
				odabirMaksimalnogBrojaStranica.setText(Integer.toString(prikazStrategijeZamjeneStranica.dajMaksimalniBrojStranica()));
				odabirVelicineStranice.setText(Integer.toString(prikazStrategijeZamjeneStranica.dajVelicinuStranice()));
				// Turns the view's boolean into the combo index: true selects "0" at index 0,
				// false selects "1" at index 1.
				int odabir = 1;
				if(prikazStrategijeZamjeneStranica.dajNulaJePocetna()) {
					odabir = 0;
				}
				odabirPocetneStranice.setSelectedIndex(odabir);
				
				//Prikaz dijaloga i kasnije ucitavanje novih vrijednosti.
				odabir = 1;
				// Settings are applied only on OK; Cancel or closing the dialog leaves the view as
				// it was, even if fields were edited.
				if (JOptionPane.showConfirmDialog(null, panelOpcija, "Unesite opcije prikaza:", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
					int brojOkvira = 0;
					int brojDohvata = 0;
					int maksimalnaStranica = 0;
					int velicinaStranice = 0;
					boolean sveOK = true;
					// Only the number format is checked here: empty or non-numeric text throws,
					// while a value such as 0 or -3 parses and is handed to the view as is.
					try{
						brojOkvira = Integer.parseInt(poljeBrojaOkvira.getText());
						maksimalnaStranica = Integer.parseInt(odabirMaksimalnogBrojaStranica.getText());
						velicinaStranice = Integer.parseInt(odabirVelicineStranice.getText());
					} catch(NumberFormatException iznimka) {
						sveOK = false;
					}
					
					if(!sveOK) {
						JOptionPane.showMessageDialog(null, "Nepravilno ste unijeli brojeve.", "Poruka sustava", JOptionPane.ERROR_MESSAGE);
						// Returning before any setter runs means one bad field leaves every
						// setting unchanged, not just that one.
						return;						
					}
					
					prikazStrategijeZamjeneStranica.postaviBrojOkvira(brojOkvira);
					prikazStrategijeZamjeneStranica.postaviBrojDohvata(brojDohvata);
					prikazStrategijeZamjeneStranica.postaviPrikazKorakPoKorak(odabirKoraka.isSelected());
					prikazStrategijeZamjeneStranica.postaviPauzuNakonKoraka(odabirPauze.isSelected());
					prikazStrategijeZamjeneStranica.postaviPrikazTrenutnogOkviraZasebno(odabirPrikazaTrenutnogOkviraZasebno.isSelected());
					prikazStrategijeZamjeneStranica.postaviPrikazCijeleTablice(odabirPrikazaCijeleTablice.isSelected());
					prikazStrategijeZamjeneStranica.postaviPrikazPogodakaIPromasaja(odabirPrikazaPogodakaIPromasaja.isSelected());
					prikazStrategijeZamjeneStranica.postaviMaksimalniBrojStranica(maksimalnaStranica);
					prikazStrategijeZamjeneStranica.postaviVelicinuStranice(velicinaStranice);
					
					odabir = odabirPocetneStranice.getSelectedIndex();
					boolean nulaJePocetna = true;
					if(odabir == 1) {
						nulaJePocetna = false;
					}
					prikazStrategijeZamjeneStranica.postaviNulaJePocetna(nulaJePocetna);
				}
			}			
		});	
		gumbOcisti.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the view and empties the access field so the next run starts from new
				// input.
				prikazStrategijeZamjeneStranica.ocisti();
				odabirStranica.setText("");
			}			
		});
		gumbPokretanja.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Controls are disabled first so a second run, option change or clear cannot start
				// while steps are running. They come back right away if the input is rejected, or
				// from radiKorake when the run ends.
				postaviEnabled(false);
				
				// The page field is read and checked here on the event thread, so its error
				// dialogs open there too; only the steps run on the worker thread.
				prikazStrategijeZamjeneStranica.prikaziIzmjenuStranica(odabirStranica.getText());
				if(!prikazStrategijeZamjeneStranica.dajOK()) {
					postaviEnabled(true);
					return;
				}
				// Steps run off the event thread so the window can keep repainting and responding
				// while the view works through them.
				Thread dretva = new Thread(new Runnable() {
					@Override
					public void run() {
						radiKorake();
					}
					
				});
				dretva.start();				
			}			
		});
		gumbNastavi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disabled before the thread starts so a quick second click cannot start two
				// worker threads on the same view.
				gumbNastavi.setEnabled(false);
				
				Thread dretva = new Thread(new Runnable() {
					public void run() {
						radiKorake();
					}
					
				});
				dretva.start();				
			}			
		});
		
		odabirStrategije.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The combo index is shifted by one for the view, so "LRU strategija" at index 1
				// is passed as 2.
				prikazStrategijeZamjeneStranica.postaviVrstuStrategije(odabirStrategije.getSelectedIndex() + 1);
			}
			
		});
		
		odabirVrstePristupa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Index 0 ("Odabir stranica:") means the field holds page numbers; index 1
				// ("Odabir adresa:") means it holds addresses.
				boolean stranicnoZadavanje = true;
				if(odabirVrstePristupa.getSelectedIndex() == 1) {
					stranicnoZadavanje = false;
				}
				prikazStrategijeZamjeneStranica.postaviStranicnoZadavanje(stranicnoZadavanje);
			}			
		});
		
		// pack sizes the window from its preferred size of 500 by 300 before it is shown.
		pack();
		setVisible(true);		
	}
	
	//Izvodi korake do kraja ili do pauze nakon koraka.
	private void radiKorake() {
		// The loop continues while an access remains after the current one. With 5 accesses the
		// test 4 < 5 still passes when the current index is 3, and fails once it reaches 4.
		while (prikazStrategijeZamjeneStranica.dajTrenutniDohvat() + 1 < prikazStrategijeZamjeneStranica.dajBrojDohvata()) {
			prikazStrategijeZamjeneStranica.napraviIzmjenu();
			if(!prikazStrategijeZamjeneStranica.dajOK()) {
				// Dialogs must open on the event thread, and this method runs on a worker thread,
				// so the message is queued there.
				SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Prekidam simulaciju.",	"Poruka sustava", JOptionPane.ERROR_MESSAGE));
				break;
			}
			// On a pause the method returns without calling zavrsi or re-enabling the other
			// controls, so only Nastavi can be used. Pressing it calls this method again, which
			// goes on from the view's current access.
			if(prikazStrategijeZamjeneStranica.dajPauzuNakonKoraka()) {
				SwingUtilities.invokeLater(() -> gumbNastavi.setEnabled(true));
				return;
			}
		}
		// This is reached both after the last access and after a failed step, so the view is
		// finished and the controls come back in either case, on the event thread.
		prikazStrategijeZamjeneStranica.zavrsi();
		SwingUtilities.invokeLater(() -> postaviEnabled(true));
	}

	//Omogucuje ili onemogucuje upravljacke elemente.
	private void postaviEnabled(boolean enabled) {
		odabirStrategije.setEnabled(enabled);
		odabirStranica.setEnabled(enabled);
		gumbPokretanja.setEnabled(enabled);
		gumbOpcija.setEnabled(enabled);
		gumbOcisti.setEnabled(enabled);
	}

	public static void main(String[] argumentiKomandneLinije) {
		// The window is built on the event thread, as Swing requires for creating and showing
		// components.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new StrategijeZamjeneStranica();
			}
		});
	}
}
