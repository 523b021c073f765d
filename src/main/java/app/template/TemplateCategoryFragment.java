/*
 * Displays one template category as a two-column grid and opens the template editor activity when
 * a cell is chosen. newInstance stores the category name in the arguments. onViewCreated reads it
 * back, loads that category's templates from TemplateCatalog, and either builds the grid or
 * reveals the empty-state layout. Taps and long presses both lead to startTemplateMaker with the
 * cell position, this fragment's category name and the template ratio.
 */
package app.template;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.activity.TemplateImageMakerActivity;

import java.util.ArrayList;

public class TemplateCategoryFragment extends Fragment {
  RecyclerView recyclerView;
  TemplateCategoryAdapter adapter;
  /**
   * Starts empty, so a name without a matching catalog list leaves zero items.
   */
  private ArrayList items = new ArrayList();
  String categoryName;
  LinearLayout emptyLayout;

  public static TemplateCategoryFragment newInstance(String str) {
    TemplateCategoryFragment templateCategoryFragment = new TemplateCategoryFragment();
    Bundle bundle = new Bundle();
    // Stored as a Serializable; since the value is a String, onViewCreated reads it back with
    // getString.
    bundle.putSerializable("categoryName", str);
    templateCategoryFragment.setArguments(bundle);
    return templateCategoryFragment;
  }

  private void setupGrid(ArrayList alp_item_model_arrayList) {
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    this.recyclerView.setLayoutManager(gridLayoutManager);
    this.adapter = new TemplateCategoryAdapter(getActivity(), alp_item_model_arrayList);
    this.recyclerView.setAdapter(this.adapter);
    // Both callbacks behave the same, and the template id is not forwarded. categoryName is
    // already set by onViewCreated before this runs.
    this.adapter.setOnItemActionListener(new OnItemActionListener() {
      @Override
      public void onItemClick(int position, int id, String ratio) {
        startTemplateMaker(position, categoryName, ratio);
      }

      @Override
      public void onItemLongClick(int position, int id, String ratio) {
        startTemplateMaker(position, categoryName, ratio);
      }
    });
  }

  /**
   * Starts the editor with three extras keyed "position", "categoryName" and "ratio", where the
   * position is the index within this category's list.
   */
  public void startTemplateMaker(int position, String categoryName, String ratio){
    Intent intent = new Intent(getActivity(), TemplateImageMakerActivity.class);
    // Pass position to intent
    intent.putExtra("position", position);
    intent.putExtra("categoryName", categoryName);
    intent.putExtra("ratio", ratio);
    startActivity(intent);
  }

  @Override
  public void onActivityResult(int i, int i2, Intent intent) {
    super.onActivityResult(i, i2, intent);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(LayoutRes.list_category, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);

    this.recyclerView = (RecyclerView) view.findViewById(IdRes.mRecycleView);
    this.emptyLayout = (LinearLayout) view.findViewById(IdRes.subLayout);
    // Without arguments nothing is loaded, and neither the grid nor the empty layout is shown.
    if (getArguments() != null) {
      String string = getArguments().getString("categoryName");
      this.categoryName = string;
      // Names are matched exactly; anything other than "Classic 1" to "Classic 5" keeps the empty
      // list.
      if (string.equals("Classic 1")) {
        this.items = TemplateCatalog.getClassic1Templates(getActivity());
      } else if (this.categoryName.equals("Classic 2")) {
        this.items = TemplateCatalog.getClassic2Templates(getActivity());
      } else if (this.categoryName.equals("Classic 3")) {
        this.items = TemplateCatalog.getClassic3Templates(getActivity());
      } else if (this.categoryName.equals("Classic 4")) {
        this.items = TemplateCatalog.getClassic4Templates(getActivity());
      } else if (this.categoryName.equals("Classic 5")) {
        this.items = TemplateCatalog.getClassic5Templates(getActivity());
      }
      // An empty list shows the empty layout and never creates an adapter.
      if (this.items.size() > 0) {
        setupGrid(this.items);
      } else {
        this.emptyLayout.setVisibility(View.VISIBLE);
      }
    }
  }
}
