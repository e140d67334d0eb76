package android.databinding;

/** What the data binding compiler generates for the app; the app declares no instance binding adapters. */
public interface DataBindingComponent {
}
