package com.pl.ems.plugin.plepon.client.ui.onu;

import com.pl.ems.plugin.plepon.client.utils.StrPicker;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Queue settings of one or more owners (LLIDs, or a port), one line each: a count pane with the
 * queue count, then a size pane with one size spinner a queue. Changing a count resizes that
 * line's size pane first, then tells the listener; any change is also an action event
 * ("queue").
 */
public class QueConfigPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();

	private final List<QuePane> countPanes = new ArrayList<QuePane>();
	private final List<QuePane> sizePanes = new ArrayList<QuePane>();
	private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();
	private QuePanelListener listener;
	private String countName = picker.getString("ui.label.llid");
	private boolean countIndexed = true;

	public QueConfigPanel() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 1000;
		c.weighty = 1.0;
		add(Box.createGlue(), c);
	}

	public void setListener(QuePanelListener listener) {
		this.listener = listener;
	}

	public void addActionListener(ActionListener l) {
		actionListeners.add(l);
	}

	/** Name of the count panes, followed by the line number when indexed. */
	public void setCountPaneName(String name, boolean indexed) {
		countName = name;
		countIndexed = indexed;
		for (int i = 0; i < countPanes.size(); i++) {
			countPanes.get(i).getLabel(0).setText(countLabel(i));
		}
	}

	public int getQueSize() {
		return countPanes.size();
	}

	/** Number of lines; lines kept keep their values. */
	public void setQueSize(int lines) {
		while (countPanes.size() < lines) {
			int i = countPanes.size();
			QuePane count = new QuePane(true);
			QuePane size = new QuePane(false);
			count.getLabel(0).setText(countLabel(i));
			countPanes.add(count);
			sizePanes.add(size);
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = i;
			c.anchor = GridBagConstraints.WEST;
			add(count, c);
			c.weightx = 1.0;
			add(size, c);
		}
		while (countPanes.size() > lines) {
			remove(countPanes.remove(countPanes.size() - 1));
			remove(sizePanes.remove(sizePanes.size() - 1));
		}
		revalidate();
		repaint();
	}

	public QuePane getCountPane(int line) {
		return countPanes.get(line);
	}

	public QuePane getSizePane(int line) {
		return sizePanes.get(line);
	}

	private String countLabel(int line) {
		return countIndexed ? countName + " " + (line + 1) + ":" : countName;
	}

	private void changed(QuePane pane, JSpinner spinner) {
		if (pane.count) {
			sizePanes.get(countPanes.indexOf(pane)).setQueSize(((Number) spinner.getValue()).intValue());
			if (listener != null) {
				listener.queCountChanged(spinner);
			}
		} else if (listener != null) {
			listener.queSizeChanged(spinner);
		}
		for (ActionListener l : actionListeners) {
			l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "queue"));
		}
	}

	/** A row of labelled spinners: the queue count (one), or the sizes (one a queue, 0 to 255). */
	public class QuePane extends JPanel {
		private static final long serialVersionUID = 1L;
		private final boolean count;
		private final List<JLabel> labels = new ArrayList<JLabel>();
		private final List<JSpinner> spinners = new ArrayList<JSpinner>();

		QuePane(boolean count) {
			super(new FlowLayout(FlowLayout.LEFT, 4, 2));
			this.count = count;
			if (count) {
				setQueSize(1);
			}
		}

		public JSpinner getSpinner(int i) {
			return spinners.get(i);
		}

		public JLabel getLabel(int i) {
			return labels.get(i);
		}

		/** Number of spinners; spinners kept keep their values. */
		public void setQueSize(int n) {
			while (spinners.size() < n) {
				JLabel label = new JLabel(picker.getString("ui.label.queue") + " " + (spinners.size() + 1));
				final JSpinner spinner = new JSpinner(count ? new SpinnerNumberModel(Integer.valueOf(0),
						Integer.valueOf(0), null, Integer.valueOf(1)) : new SpinnerNumberModel(0, 0, 255, 1));
				((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setColumns(count ? 2 : 3);
				spinner.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						changed(QuePane.this, spinner);
					}
				});
				labels.add(label);
				spinners.add(spinner);
				add(label);
				add(spinner);
			}
			while (spinners.size() > n) {
				remove(labels.remove(labels.size() - 1));
				remove(spinners.remove(spinners.size() - 1));
			}
			revalidate();
			repaint();
		}
	}
}
