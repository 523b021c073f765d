/*
 * Render pass whose shader is chosen from a transition mode string. Its nodes are sorted every
 * frame so that QuadSprite nodes come before all other nodes, ordered among themselves from
 * highest mode to lowest.
 */
package app.render;

import java.util.Collections;
import java.util.Comparator;

public class SortedRenderPass extends RenderPass {
	private final static Comparator nodeOrder = new Comparator() {
		private int compareNodes(Node n1, Node n2) {
			int result = 0;
			if (n1 instanceof QuadSprite) {					
				QuadSprite qs = (QuadSprite) n1;
				if (n2 instanceof QuadSprite) {
					QuadSprite qs2 = (QuadSprite) n2;
					// Modes 3 and 1 give 1 - 3 = -2, so the result is -1 and the mode-3 sprite
					// goes first. Collections.sort is stable, so equal nodes keep their insertion
					// order.
					result = qs2.getMode() - qs.getMode();
					if (result == 0) {
						result = 0;
					} else
						result = result > 0 ? 1 : -1;
				} else {
					result = -1;
				}
			} else if (n2 instanceof QuadSprite) {
				result = 1;
			}
			// fallback mode: whatcameinfirst be winning 
			return result;
		}
		
		public int compare(Object a, Object b) {
			return compareNodes((Node) a, (Node) b);
		}
	};
	
	public SortedRenderPass(String transitionMode) {
		super(false, false);
		// Any unrecognized mode string falls back to DefaultShader, and a null string throws on
		// equals.
		setProgram(transitionMode.equals("TOP_TO_BOTTOM_VISIBLE") ? new TopClipEffect() :
			transitionMode.equals("BOTTOM_TO_TOP_VISIBLE") ? new BottomToTopShader() : 
			transitionMode.equals("CENTER_VERTICAL_VISIBLE") ? new VerticalRangeClipEffect( ) : 
			transitionMode.equals("LEFT_TO_RIGHT_VISIBLE") ? new LeftClipEffect( ) : 
			transitionMode.equals("RIGHT_TO_LEFT_VISIBLE") ? new RightClipEffect( ) : 
			transitionMode.equals("CENTER_HORIZONTAL_VISIBLE") ? new HorizontalRangeClipEffect( ) :
			transitionMode.equals("DIAGONAL_TB") ? new DiagonalClipEffect( ) :
			transitionMode.equals("DIAGONAL_BT") ? new DiagonalShader( ) :
			transitionMode.equals("FADE_ALPHA") ? new FadeEffect( ) : new DefaultShader()); 
	}
		
	void sortNodes() {
		Collections.sort(getNodes(), nodeOrder);
	}
			
	public void addNode(QuadSprite node) {
		getNodes().add(node);
	}
}
